package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the analytics service: it sends nothing and only logs the event. */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(Context context, String event, Bundle params) {
        Log.d("Analytics", event + " " + params);
    }
}
