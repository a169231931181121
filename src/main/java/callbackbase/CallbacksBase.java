/*
 * An empty class with no fields or methods to inherit.
 */
package callbackbase;

public class CallbacksBase {
}
