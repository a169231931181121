/*
 * Stand-in for the Firebase app object (Firebase is not served here). It holds the
 * data-collection default and an event registry; changing the default posts an a_2 event to it.
 */
package com.google.firebase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import events.Event;
import events.EventCallback;
import events.ListenerRegistry;

public class c_2 {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static c_2 defaultApp;

    private final String name;
    private final Registry registry = new Registry();
    private volatile boolean dataCollectionDefaultEnabled;

    public c_2(String name, boolean dataCollectionDefaultEnabled) {
        this.name = name;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public static synchronized c_2 getInstance() {
        if (defaultApp == null) {
            defaultApp = new c_2(DEFAULT_APP_NAME, true);
        }
        return defaultApp;
    }

    /** Whether this is the default app. */
    public boolean r() {
        return DEFAULT_APP_NAME.equals(name);
    }

    /** Whether data collection is on by default. */
    public boolean q() {
        return dataCollectionDefaultEnabled;
    }

    public Registry getRegistry() {
        return registry;
    }

    public void setDataCollectionDefaultEnabled(boolean enabled) {
        dataCollectionDefaultEnabled = enabled;
        registry.publish(new Event<>(a_2.class, new a_2(enabled)));
    }

    /** Hands each published event to the listeners of its type, on their executors. */
    public static final class Registry implements ListenerRegistry {
        private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

        @Override
        public <T> void addListener(Class<T> type, Executor executor, EventCallback<? super T> callback) {
            listeners.add(new Object[] {type, executor, callback});
        }

        @SuppressWarnings("unchecked")
        public void publish(Event<?> event) {
            for (Object[] l : listeners) {
                if (l[0] == event.getType()) {
                    ((Executor) l[1]).execute(() -> ((EventCallback<Object>) l[2]).handle((Event<Object>) event));
                }
            }
        }
    }
}
