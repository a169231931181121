/*
 * Stand-in for the measurement SDK behind the analytics wrapper (Google Play services are not
 * served here). It sends nothing: it keeps the user id, screen, user properties, conditional user
 * properties and default event parameters in memory, logs each recorded event and tells the
 * registered listeners of it, unless data collection is off.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.bridge.AnalyticsWrapper;
import w9.r_2;

public class x2_2 {
    private static final int MAX_USER_PROPERTIES = 25;
    private static x2_2 instance;

    private final String appId;
    private final String appName;
    /**
     * A new random id is made each time the process creates the instance. The measurement SDK
     * keeps the app instance id across launches of the app.
     */
    private final String appInstanceId = UUID.randomUUID().toString();
    private final long sessionId = System.currentTimeMillis();
    private final List<r_2> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private final Bundle defaultParams = new Bundle();
    private final AnalyticsWrapper wrapper = new AnalyticsWrapper(this);
    private volatile boolean collectionEnabled;
    private String userId;
    private String screenName;
    private String screenClass;

    private x2_2(Context context, Bundle options) {
        appId = context.getPackageName();
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        collectionEnabled = options == null || options.getBoolean("dataCollectionDefaultEnabled", true);
    }

    /** The one measurement instance of the process; the options apply when it is made. */
    public static synchronized x2_2 u(Context context, String origin, String name, String value, Bundle options) {
        if (instance == null) {
            instance = new x2_2(context.getApplicationContext(), options);
        }
        return instance;
    }

    public AnalyticsWrapper r() {
        return wrapper;
    }

    public synchronized void G(String userId) {
        this.userId = userId;
    }

    public void H(String origin, String name, Bundle params) {
        Bundle all = new Bundle(defaultParams);
        if (params != null) {
            all.putAll(params);
        }
        K(origin, name, all);
    }

    public synchronized void I(String screenName) {
        this.screenName = screenName;
    }

    public long p() {
        return sessionId;
    }

    public String w() {
        return appId;
    }

    public String x() {
        return appInstanceId;
    }

    public String y() {
        return appName;
    }

    public synchronized String z() {
        return screenName;
    }

    public synchronized String A() {
        return screenClass;
    }

    public synchronized List<Bundle> B(String name, String prefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle b : conditionalProperties) {
            String n = b.getString("name", "");
            if ((name == null || name.equals(n)) && (prefix == null || n.startsWith(prefix))) {
                found.add(new Bundle(b));
            }
        }
        return found;
    }

    public int o(String origin) {
        return MAX_USER_PROPERTIES;
    }

    public synchronized Map<String, Object> C(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> e : userProperties.entrySet()) {
            String n = e.getKey();
            if ((prefix == null || n.startsWith(prefix)) && (includeInternal || !n.startsWith("_"))) {
                found.put(n, e.getValue());
            }
        }
        return found;
    }

    public void K(String origin, String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        long now = System.currentTimeMillis();
        Log.d("Analytics", origin + " " + name + " " + params + (userId != null ? " user " + userId : ""));
        for (r_2 l : listeners) {
            l.onEvent(origin, name, params, now);
        }
    }

    /** With retrieve, the default event parameters joined with the given ones; else clears the conditional property named in the bundle. */
    public synchronized Bundle q(Bundle bundle, boolean retrieve) {
        if (retrieve) {
            Bundle all = new Bundle(defaultParams);
            all.putAll(bundle);
            return all;
        }
        String name = bundle.getString("name");
        conditionalProperties.removeIf(b -> name != null && name.equals(b.getString("name")));
        return null;
    }

    public void b(AnalyticsWrapper.OnEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void c(Bundle bundle) {
        q(bundle, false);
        conditionalProperties.add(new Bundle(bundle));
    }

    public synchronized void d(Bundle bundle) {
        defaultParams.clear();
        if (bundle != null) {
            defaultParams.putAll(bundle);
        }
    }

    public synchronized void e(Activity activity, String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass != null ? screenClass : activity.getClass().getName();
    }

    public synchronized void g(String origin, String name, Object value, boolean fromApp) {
        if (value == null) {
            userProperties.remove(name);
        } else if (userProperties.containsKey(name) || userProperties.size() < MAX_USER_PROPERTIES) {
            userProperties.put(name, value);
        }
    }

    /**
     * The flag lives only in this object, so a new process starts again from the options given to
     * u. The SDK keeps this setting across app runs.
     */
    public void f(boolean enabled) {
        collectionEnabled = enabled;
    }
}
