package sources;

import app.tasks.Task;

/**
 * Produces a String wrapped in a Task instead of returning it directly.
 */
public interface StringProvider {
    Task<String> provide();
}
