/*
 * Stand-in for the analytics connector's event checks (Firebase is not served here). An origin is
 * a short lower-case word; an event name and each parameter key start with a letter and hold
 * letters, digits and underscores, at most 40 characters; an event has at most 25 parameters of
 * text, number or boolean.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class b_2 {
    private static final int MAX_NAME = 40;
    private static final int MAX_PARAMS = 25;
    private static final int MAX_TEXT = 100;

    private b_2() {
    }

    /** The origin is allowed. */
    public static boolean f(String origin) {
        return origin != null && origin.matches("[a-z]{1,20}");
    }

    /** The event name and the parameter count are allowed. */
    public static boolean d(String name, Bundle params) {
        return isName(name) && params.size() <= MAX_PARAMS;
    }

    /** Each parameter has an allowed key and a value of an allowed type. */
    public static boolean c(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (!isName(key) || !(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                return false;
            }
        }
        return true;
    }

    /** Cuts long text values and adds the origin as parameter "_o". */
    public static void b(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String && ((String) value).length() > MAX_TEXT) {
                params.putString(key, ((String) value).substring(0, MAX_TEXT));
            }
        }
        params.putString("_o", origin);
    }

    private static boolean isName(String name) {
        return name != null && name.length() <= MAX_NAME && name.matches("[A-Za-z][A-Za-z0-9_]*");
    }
}
