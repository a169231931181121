/*
 * One call, tryDismiss, answering whether a dismiss request was handled.
 */
package app.callback;

public interface Dismissable {
    boolean tryDismiss();
}
