/*
 * An empty marker interface, generic in T, with no methods to implement.
 */
package handlers;

public interface Handler<T> {
}
