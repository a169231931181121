/*
 * Contract for components that add their handlers to a handler registry.
 */
package app.config;

public interface Configurable {
    void configure(HandlerRegistry<?> registry);
}
