/*
 * Extends Notifier with a type parameter T that this interface itself never uses.
 */
package common;

public
interface Listener<T> extends Notifier {

}
