/*
 * A minimal view of a task: whether it finished, and its result.
 */
package app.tasks;

public interface Task<T> {
    boolean isComplete();

    T getResult();
}
