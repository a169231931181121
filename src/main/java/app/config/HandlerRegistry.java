/*
 * Self-typed registry pairing a class with a handler for it or a supertype; register returns T,
 * allowing chained calls.
 */
package app.config;

import handlers.Handler;

public interface HandlerRegistry<T extends HandlerRegistry<T>> {
    <U> T register(Class<U> costType, Handler<? super U> handler);
}
