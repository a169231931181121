package app.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.collage.HomeActivity;
import models.ImageModel;

/** A video shared to the home screen goes to the video editor as the one picked item, of type video. */
@RunWith(RobolectricTestRunner.class)
public class OpenVideoTest {

    @Test
    public void sharedVideoReachesTheEditorAsAnImageModel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri video = Uri.parse("content://media/external/video/media/5");
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        share.setClipData(ClipData.newRawUri("", video));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, share).setup().get();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("app.videoedit.VideoEditorActivity", next.getComponent().getClassName());
        ArrayList<ImageModel> models = next.getParcelableArrayListExtra(MediaSelectorActivity.INTENT_IMAGE_MODELS);
        assertEquals(1, models.size());
        assertEquals(video, models.get(0).uri);
        assertEquals(1, models.get(0).type);
    }
}
