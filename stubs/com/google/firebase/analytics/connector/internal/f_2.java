/* Stand-in for the analytics connector's crash-reporting listener wrapper (Firebase is not served here): as d_2, with its own code. */
package com.google.firebase.analytics.connector.internal;

import analytics.bridge.AnalyticsWrapper;
import app.analytics.AnalyticsConnector;

public class f_2 extends d_2 {
    public static final int EVENT_CODE = 1;

    public f_2(AnalyticsWrapper wrapper, AnalyticsConnector.EventListener listener) {
        super(wrapper, listener, EVENT_CODE);
    }
}
