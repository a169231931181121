/*
 * A marker interface with no members.
 */
package common;

public interface Notifier {
}
