/*
 * Declares one generic method to register a callback for events of a given type together with an
 * Executor.
 */
package events;

import java.util.concurrent.Executor;

public interface ListenerRegistry {
    <T> void addListener(Class<T> type, Executor executor, EventCallback<? super T> callback);
}
