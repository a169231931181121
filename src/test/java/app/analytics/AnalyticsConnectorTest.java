package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.c_2;

import component.ComponentContainer;

import heartbeat.HeartbeatInfo;
import heartbeat.HeartbeatInfoService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorTest {

    /** An app event goes through the connector's checks to the measurement stand-in and on to a registered listener. */
    @Test
    public void eventsReachTheListenerUntilCollectionIsTurnedOff() {
        Context context = RuntimeEnvironment.getApplication();
        c_2 app = c_2.getInstance();
        AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(app, context, app.getRegistry());
        List<Bundle> received = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        assertTrue(connector.registerListener("clx", (code, data) -> {
            codes.add(code);
            received.add(data);
        }) != null);
        // one listener per origin; an origin without a wrapper gets none
        assertNull(connector.registerListener("clx", (code, data) -> { }));
        assertNull(connector.registerListener("app", (code, data) -> { }));

        Bundle params = new Bundle();
        params.putString("Video", "clip.mp4");
        Analytics.logEvent(context, "Generated_ok", params);
        assertEquals(1, received.size());
        assertEquals(1, (int) codes.get(0));
        assertEquals("Generated_ok", received.get(0).getString("name"));
        Bundle sent = received.get(0).getBundle("params");
        assertEquals("clip.mp4", sent.getString("Video"));
        assertEquals("app", sent.getString("_o"));

        // dropped: a bad origin, a bad name, a bad parameter value
        connector.logEvent("Bad Origin", "Generated_ok", null);
        connector.logEvent("app", "1st", null);
        Bundle bad = new Bundle();
        bad.putParcelable("uri", android.net.Uri.EMPTY);
        connector.logEvent("app", "Generated_ok", bad);
        assertEquals(1, received.size());

        // the app's data-collection change is posted through the registry to the connector
        app.setDataCollectionDefaultEnabled(false);
        Analytics.logEvent(context, "Generated_error_2", null);
        assertEquals(1, received.size());
        app.setDataCollectionDefaultEnabled(true);
        Analytics.logEvent(context, "Generated_error_2", null);
        assertEquals(2, received.size());
    }

    /** A heartbeat is due once a day, per SDK and for the app; the times are stored and read back by a new instance. */
    @Test
    public void heartbeatStatusIsStoredAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentContainer container = new ComponentContainer() {
            @Override
            public <T> T get(Class<T> type) {
                return type.cast(context);
            }

            @Override
            public <T> Set<T> setOf(Class<T> type) {
                return Collections.emptySet();
            }
        };
        HeartbeatInfo info = HeartbeatInfoService.component().create(container);
        assertEquals(HeartbeatInfo.HeartbeatStatus.COMBINED, info.getStatus("fire-core"));
        assertEquals(HeartbeatInfo.HeartbeatStatus.NONE, info.getStatus("fire-core"));
        assertEquals(HeartbeatInfo.HeartbeatStatus.SDK, info.getStatus("fire-analytics"));
        HeartbeatInfo again = HeartbeatInfoService.component().create(container);
        assertEquals(HeartbeatInfo.HeartbeatStatus.NONE, again.getStatus("fire-analytics"));
    }
}
