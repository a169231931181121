/*
 * Delivers a finished task's result to the owner's listener, holding the owner's lock so the null
 * check and the call see one listener.
 */
package app.tasks;

final class CompletionRunnable implements Runnable {
    final ListenerTask owner;

    final Task task;

    CompletionRunnable(ListenerTask o, Task t) {
        owner = o;
        task = t;
    }

    @Override
    public final void run() {
        synchronized (owner.getLock(owner)) {
            if (owner.getListener(owner) != null) {
                owner.getListener(owner).onComplete(task.getResult());
            }
        }
    }
}
