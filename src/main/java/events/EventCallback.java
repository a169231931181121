/*
 * Receives an Event carrying a payload of type T through handle.
 */
package events;

public interface EventCallback<T> {
    void handle(Event<T> event);
}
