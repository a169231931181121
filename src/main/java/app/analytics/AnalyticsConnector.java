/*
 * Contract for logging events by origin, name and parameters, and for registering one event
 * listener per origin.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsConnector {

    public static interface EventListener {
        void onEvent(int event, Bundle data);
    }

    public static interface Registration {
    }

    void logEvent(String event, String name, Bundle extra);

    Registration registerListener(String event, EventListener listener);
}
