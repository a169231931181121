/*
 * A callback that receives the finished Task itself, not just its result.
 */
package app.tasks;

public interface OnCompleteRegistrar<TResult> {
    void onComplete(Task<TResult> task);
}
