package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.c_2;

/** Logs the app's events through the analytics connector, whose measurement stand-in sends nothing. */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(Context context, String event, Bundle params) {
        c_2 app = c_2.getInstance();
        AnalyticsConnectorImpl.getInstance(app, context, app.getRegistry()).logEvent("app", event, params);
    }
}
