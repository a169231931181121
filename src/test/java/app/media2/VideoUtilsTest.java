/*
 * Checks VideoUtils.computeResolution and computeSegmentOffsets against worked numbers.
 */
package app.media2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.VideoModel;

/** The output size for a ratio and a size choice, and the offsets of the trimmed clips on the timeline. */
@RunWith(RobolectricTestRunner.class)
public class VideoUtilsTest {

    @Test
    public void outputSizeKeepsTheRatioOnTheShortSideInSteps16() {
        assertEquals(new Point(720, 720), VideoUtils.computeResolution("720", 1f));
        // 1080 / 16 = 67.5 rounds to 68, giving 1088; 720 is already 45 × 16.
        assertEquals(new Point(1088, 1088), VideoUtils.computeResolution("1080", 1f));
        assertEquals(new Point(1280, 720), VideoUtils.computeResolution("720", 16f / 9));
        // 480 stays the short side; 480 × 16 / 9 ≈ 853.3 is 53.3 steps of 16, so the long side
        // becomes 53 × 16 = 848.
        assertEquals(new Point(480, 848), VideoUtils.computeResolution("480", 9f / 16));
        assertEquals(new Point(2160, 3840), VideoUtils.computeResolution("4k", 9f / 16));
    }

    @Test
    public void clipOffsetsFollowTheTrims() {
        VideoModel[] clips = new VideoModel[3];
        // The trims last 4000, 2000 and 3000 ms; each offset is the sum of the earlier lengths,
        // and the return value is the total, 9000.
        int[][] trims = {{1000, 5000}, {0, 2000}, {500, 3500}};
        for (int i = 0; i < clips.length; i++) {
            clips[i] = new VideoModel();
            clips[i].startMs = trims[i][0];
            clips[i].endMs = trims[i][1];
        }
        int[] offsets = new int[3];
        assertEquals(9000, VideoUtils.computeSegmentOffsets(clips, offsets));
        assertArrayEquals(new int[] {0, 4000, 6000}, offsets);
    }
}
