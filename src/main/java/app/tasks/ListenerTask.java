/*
 * Forwards a completed task to its listener through a given executor. onComplete ignores
 * unfinished tasks and, under the lock, returns when no listener is set; otherwise it queues a
 * CompletionRunnable, which checks the listener again under the same lock. The static accessors
 * give that runnable the private lock and listener.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ListenerTask<TResult> implements OnCompleteRegistrar<TResult> {

    private final Object lock = new Object();

    private final Executor executor;

    private OnCompleteListener<? super TResult> listener;

    public ListenerTask(Executor executor, OnCompleteListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnCompleteListener getListener(ListenerTask lt) {
        return lt.listener;
    }

    static Object getLock(ListenerTask lt) {
        return lt.lock;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isComplete()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }

            this.executor.execute(new CompletionRunnable(this, task));
        }
    }
}
