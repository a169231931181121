/*
 * Process-wide analytics connector. getInstance lazily builds one instance around an
 * AnalyticsWrapper. logEvent passes each event through three b_2 checks before recording it.
 * registerListener keeps at most one wrapped listener per origin in a concurrent map. When
 * firebaseApp.r() is true, a_2 events posted to the ListenerRegistry set the wrapper's
 * data-collection flag.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.x2_2;
import com.google.firebase.a_2;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;
import com.google.firebase.c_2;

import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import analytics.bridge.AnalyticsWrapper;
import events.ListenerRegistry;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * Volatile so the unlocked first null check in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile AnalyticsConnector instance;

    final AnalyticsWrapper appMeasurement;

    final Map<String, Object> listeners;

    AnalyticsConnectorImpl(AnalyticsWrapper appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap<>();
    }


    public static AnalyticsConnector getInstance(c_2 firebaseApp, Context context, ListenerRegistry listener) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked: the lock is taken only while instance is still null, and the second
        // check stops two racing callers from both building one.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.r()) {
                        // The handler runs on the posting thread (Runnable::run) and takes the
                        // class lock again, so it waits for a getInstance call in progress to
                        // finish; checkNotNull throws if instance is still unset.
                        listener.addListener(a_2.class, Runnable::run, event -> {
                            boolean enabled = ((a_2) event.getPayload()).a;
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance)).appMeasurement.setDataCollectionEnabled(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.q());
                    }
                    instance = new AnalyticsConnectorImpl(x2_2.u(context, null, null, null, bundle).r());
                }
            }
        }
        return instance;
    }

    private final boolean hasListener(String name) {
        return !name.isEmpty() && listeners.containsKey(name) && listeners.get(name) != null;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null params becomes an empty Bundle so the checks below never receive null.
        if (params == null) {
            params = new Bundle();
        }

        // Each failed check drops the event silently: first the origin, then the name with params,
        // then all three together.
        if (!b_2.f(origin)) {
            return;
        }

        if (!b_2.d(name, params)) {
            return;
        }

        if (!b_2.c(origin, name, params)) {
            return;
        }

        b_2.b(origin, name, params);
        appMeasurement.recordEvent(origin, name, params);

    }

    @Override
    public Registration registerListener(String origin, EventListener listener) {
        Preconditions.checkNotNull(listener);
        if (!b_2.f(origin)) {
            return null;
        }

        // A second registration for an origin already in the map returns null and keeps the first
        // listener.
        if (hasListener(origin)) {
            return null;
        }

        AnalyticsWrapper wrapper = appMeasurement;
        Object listener2;
        // Only these three origins get a wrapper; any other origin that passed the check returns
        // null without touching the map.
        if ("fiam".equals(origin)) {
            listener2 = new d_2(wrapper, listener);
        } else if ("crash".equals(origin) || "clx".equals(origin)) {
            listener2 = new f_2(wrapper, listener);
        } else {
            listener2 = null;
        }

        if (listener2 != null) {
            listeners.put(origin, listener2);
            return new Registration() {
            };
        }

        return null;
    }
}
