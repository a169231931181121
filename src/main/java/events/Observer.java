/*
 * An empty marker interface, generic in R, that declares no methods.
 */
package events;

public interface Observer<R> {
}
