/*
 * Adds a TrimFragment for a 3000 ms clip to a bare activity and presses its plus and minus
 * buttons, recording what the listener reports. The numbers show a 100 ms step: thirty start-plus
 * taps stop at 2000, one second before the end, and five start-minus taps from there give 1500.
 */
package app.media.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.collage.R;

/** The trim panel keeps start at 0 or more, end at the length or less, and the two at least a second apart. */
@RunWith(RobolectricTestRunner.class)
public class TrimFragmentTest {

    @Test
    public void startAndEndStayWithinTheVideoAndASecondApart() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrimFragment trim = new TrimFragment();
        Bundle args = new Bundle();
        args.putInt("BUNDLE_VIDEO_LENGTH", 3000);
        args.putInt("BUNDLE_VIDEO_START_TIME", 0);
        args.putInt("BUNDLE_VIDEO_END_TIME", 3000);
        trim.setArguments(args);
        // Holds the last values the listener reported, index 0 for start and index 1 for end.
        int[] reported = new int[2];
        trim.setListener(new TrimFragment.TrimListener() {
            @Override
            public void onStartChanged(int startMs) {
                reported[0] = startMs;
            }

            @Override
            public void onEndChanged(int endMs) {
                reported[1] = endMs;
            }
        });
        // commitNow creates the fragment's views at once, so the buttons can be found by id
        // straight after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trim).commitNow();
        // Start is already 0, so a minus tap reports 0 rather than going negative; in the same way
        // end plus stays at the 3000 length.
        activity.findViewById(R.id.trimStartMinus).performClick();
        assertEquals(0, reported[0]);
        activity.findViewById(R.id.trimEndPlus).performClick();
        assertEquals(3000, reported[1]);
        for (int i = 0; i < 30; i++) activity.findViewById(R.id.trimStartPlus).performClick();
        assertEquals(2000, reported[0]);
        // End cannot drop below start 2000 plus the one-second gap, so it stays 3000.
        activity.findViewById(R.id.trimEndMinus).performClick();
        assertEquals(3000, reported[1]);
        for (int i = 0; i < 5; i++) activity.findViewById(R.id.trimStartMinus).performClick();
        // After start falls to 1500, end-minus taps stop at 2500; the labels then show start
        // 00:01.5 and a duration of 2500 − 1500 = 1000 ms.
        for (int i = 0; i < 30; i++) activity.findViewById(R.id.trimEndMinus).performClick();
        assertEquals(2500, reported[1]);
        assertEquals("00:01.5", ((TextView) activity.findViewById(R.id.trimStart)).getText().toString());
        assertEquals("Duration: 00:01.0", ((TextView) activity.findViewById(R.id.trimDuration)).getText().toString());
    }
}
