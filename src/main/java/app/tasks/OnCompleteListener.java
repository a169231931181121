/*
 * A callback interface that receives a typed result when something completes.
 */
package app.tasks;

public interface OnCompleteListener<T> {
    void onComplete(T result);
}
