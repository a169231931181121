/*
 * Opens the settings screen for mode 31 and type 2, then reads the random button's picks through
 * SettingsActivity.loadRandomOps, the call the editors use. The picks start at the mode's
 * defaults; a new selection passed to the preference's change listener is stored under mode 31
 * alone, so mode 33 still returns its own defaults.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.collage.Ids;
import app.collage.SettingsActivity;

/** The collage settings: the random button's picks per editor mode, as the editors read them. */
@RunWith(RobolectricTestRunner.class)
public class CollageSettingsTest {

    @Test
    public void randomPicksStartAtTheModeDefaultsAndASelectionIsKeptForThatModeOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("INTENT_SETTINGS_MODE", 31).putExtra("INTENT_SETTINGS_TYPE", 2);
        // setup() takes the activity through its lifecycle, so the settings fragment is attached
        // before it is looked up below.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(new HashSet<>(Arrays.asList("10", "11", "0")), SettingsActivity.loadRandomOps(31, activity));

        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(Ids.settingsContainer);
        // The settings of a type-2 screen leave out the capture options.
        assertNull(fragment.findPreference("PREF_CAPTURE_N"));
        MultiSelectListPreference picks = fragment.findPreference("PREF_RANDOM_OPERATIONS");
        // callChangeListener returns true only if the listener accepts the value; the test then
        // relies on the listener having stored it.
        assertTrue(picks.callChangeListener(new HashSet<>(Collections.singleton("10"))));

        assertEquals(Collections.singleton("10"), SettingsActivity.loadRandomOps(31, activity));
        // The listener also rewrites the summary; the two trailing spaces are part of the expected
        // text.
        assertEquals("Random picks: [LAYOUT]  ", picks.getSummary().toString());
        // Mode 33 differs from mode 31's defaults in "1" where 31 has "10", and the selection made
        // for 31 does not reach it.
        assertEquals(new HashSet<>(Arrays.asList("1", "11", "0")), SettingsActivity.loadRandomOps(33, activity));
    }
}
