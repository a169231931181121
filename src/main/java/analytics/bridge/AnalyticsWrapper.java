/*
 * Exposes analytics calls under readable names, each forwarding to one method of a held x2_2
 * delegate and returning its result where there is one. Instances come from the constructor or
 * from create, which builds a delegate from the context and values through the static x2_2.u and
 * then calls r on it. The delegate reference is the only state kept.
 */
package analytics.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.x2_2;

import java.util.List;
import java.util.Map;

import w9.r_2;

public class AnalyticsWrapper {
    private final x2_2 delegate;

    public AnalyticsWrapper(x2_2 delegate) {
        this.delegate = delegate;
    }

    public static AnalyticsWrapper create(Context context, String origin, String name, String value, Bundle bundle) {
        // The returned wrapper is whatever r yields on the new delegate; no wrapper is built here.
        return x2_2.u(context, origin, name, value, bundle).r();
    }

    public void setUserId(String userId) {
        this.delegate.G(userId);
    }

    public void logEvent(String origin, String name, Bundle params) {
        this.delegate.H(origin, name, params);
    }

    public void setScreenName(String screenName) {
        this.delegate.I(screenName);
    }

    public long getSessionId() {
        return this.delegate.p();
    }

    public String getAppId() {
        return this.delegate.w();
    }

    public String getAppInstanceId() {
        return this.delegate.x();
    }

    public List<Bundle> getConditionalUserProperties(String name, String prefix) {
        return this.delegate.B(name, prefix);
    }

    public String getAppName() {
        return this.delegate.y();
    }

    public String getCurrentScreenName() {
        return this.delegate.z();
    }

    public String getCurrentScreenClass() {
        return this.delegate.A();
    }

    public int getMaxUserProperties(String origin) {
        return this.delegate.o(origin);
    }

    public Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        return this.delegate.C(origin, prefix, includeInternal);
    }

    public void recordEvent(String origin, String name, Bundle params) {
        this.delegate.K(origin, name, params);
    }

    public void clearConditionalUserProperty(Bundle bundle) {
        // Shares delegate method q with retrieveEventParams: false is passed here and the returned
        // Bundle is dropped, while retrieveEventParams passes true and returns it.
        this.delegate.q(bundle, false);
    }

    public Bundle retrieveEventParams(Bundle bundle) {
        return this.delegate.q(bundle, true);
    }

    public void registerEventListener(OnEventListener listener) {
        this.delegate.b(listener);
    }

    public void setConditionalUserProperty(Bundle bundle) {
        this.delegate.c(bundle);
    }

    public void setDefaultEventParameters(Bundle bundle) {
        this.delegate.d(bundle);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        this.delegate.e(activity, screenName, screenClass);
    }

    public void setUserProperty(String origin, String name, Object value) {
        // A fixed true is added as the fourth argument on every call.
        this.delegate.g(origin, name, value, true);
    }

    /**
     * The only final method here, so subclasses cannot override it.
     */
    public final void setDataCollectionEnabled(boolean enabled) {
        this.delegate.f(enabled);
    }

    /**
     * Adds no members to r_2 and only gives it a name nested in this wrapper.
     */
    public interface OnEventListener extends r_2 {
    }
}
