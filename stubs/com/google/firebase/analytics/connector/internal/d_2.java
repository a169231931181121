/*
 * Stand-in for the analytics connector's listener wrapper (Firebase is not served here): it hands
 * each recorded event to the connector's listener with the given code and a bundle of the event's
 * origin, name and parameters.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import analytics.bridge.AnalyticsWrapper;
import app.analytics.AnalyticsConnector;

public class d_2 {
    public static final int EVENT_CODE = 2;

    public d_2(AnalyticsWrapper wrapper, AnalyticsConnector.EventListener listener) {
        this(wrapper, listener, EVENT_CODE);
    }

    d_2(AnalyticsWrapper wrapper, AnalyticsConnector.EventListener listener, int code) {
        wrapper.registerEventListener((origin, name, params, timestampMillis) -> {
            Bundle data = new Bundle();
            data.putString("origin", origin);
            data.putString("name", name);
            data.putBundle("params", params);
            data.putLong("timestamp", timestampMillis);
            listener.onEvent(code, data);
        });
    }
}
