/*
 * Drives MediaSelectorActivity under Robolectric with the intents its callers use: photo, mix and
 * collage actions with min and max counts, a forward activity, and a missing storage permission.
 * MediaRows creates MediaStore rows before each test, and their URIs are compared with what the
 * picker returns through INTENT_IMAGE_MODELS. Background loaders fill the lists, so every step
 * that changes the screen is followed by idle, which alternates short real sleeps with advancing
 * the main looper. Each page fragment shows albums and then an album's photos in one RecyclerView,
 * and tests use firstHas to tell which of the two is on screen.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.ActivityClasses;
import app.media.MediaPickerUtils;
import app.photopicker.GifSelectorFragment;
import app.photopicker.MultiPhotoSelectorFragment;
import app.photopicker.VideoSelectorFragment;
import models.ImageModel;

/** The media picker's jobs, started by its action as its callers start it, on MediaStore rows that the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaPickerTest {

    /**
     * URIs of the rows made in setUp, in the order of the string: a.jpg, b.png, c.jpg, d.gif and
     * e.mp4 at indexes 0 to 4.
     */
    private List<Uri> rows;
    /**
     * Kept so tests can recreate, pause and resume the activity after start.
     */
    private ActivityController<MediaSelectorActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Photo albums from these rows are Camera with a.jpg and b.png, and Holiday with c.jpg;
        // d.gif shows under the GIF tab and e.mp4 under Movies on the video tab.
        rows = MediaRows.make("Camera/a.jpg,Camera/b.png,Holiday/c.jpg,Camera/d.gif,Movies/e.mp4");
    }

    /**
     * grant is false only in the permission test, which needs the request to happen.
     */
    private MediaSelectorActivity start(String action, int min, int max, boolean grant) {
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), MediaSelectorActivity.class)
                .putExtra(MediaSelectorActivity.INTENT_PICK_MIN_NUM, min).putExtra(MediaSelectorActivity.INTENT_PICK_MAX_NUM, max);
        return start(intent);
    }

    private MediaSelectorActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MediaSelectorActivity.class, intent).setup();
        // With a condition that never holds, idle runs all 3 × 20 = 60 iterations, giving the
        // first load time to finish.
        idle(() -> false, 3);
        return controller.get();
    }

    /** Lets the loaders' threads and the main looper run until the condition holds. */
    private static void idle(BooleanSupplier done, int rounds) {
        // Each iteration sleeps 10 ms of real time so loader threads can run, then advances the
        // main looper's clock by 50 ms; rounds × 20 caps the loop, so 50 rounds allow up to 1000
        // iterations.
        for (int i = 0; i < rounds * 20 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static RecyclerView list(Activity activity, Class<?> page) {
        for (Fragment fragment : ((MediaSelectorActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == page) {
                // The page fragment's root view is the RecyclerView itself.
                RecyclerView view = (RecyclerView) fragment.getView();
                // Waits up to 50 rounds for rows to be laid out; the view is returned even if none
                // appear.
                idle(() -> view.getChildCount() > 0, 50);
                return view;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static boolean firstHas(RecyclerView list, int id) {
        // Album rows and photo rows use different layouts, so the id found in the first row shows
        // which list is on screen.
        return list.getChildCount() > 0 && list.getChildAt(0).findViewById(id) != null;
    }

    private static int pixel(ImageView view) {
        // Assumes the image holds a BitmapDrawable and samples its centre pixel.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Two rounds, 40 iterations, let the click's work and any reload settle.
        idle(() -> false, 2);
    }

    private static List<Uri> result(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // The URIs come back in the order the models appear in the result.
        for (ImageModel model : data.<ImageModel>getParcelableArrayListExtra(MediaSelectorActivity.INTENT_IMAGE_MODELS)) {
            uris.add(model.uri);
        }
        return uris;
    }

    @Test
    public void picksPhotosFromAlbumsInSelectionOrder() {
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_PHOTO, 1, 3, true);
        RecyclerView list = list(activity, MultiPhotoSelectorFragment.class);
        // d.gif is not counted in Camera, so that album holds 2 photos.
        assertEquals(2, list.getChildCount());
        assertEquals("Camera", text(list.getChildAt(0), R.id.item_selector_name_tv));
        assertEquals("2", text(list.getChildAt(0), R.id.item_selector_count_tv));
        assertEquals("Holiday", text(list.getChildAt(1), R.id.item_selector_name_tv));
        ImageView cover = list.getChildAt(0).findViewById(R.id.item_selector_iv);
        // The cover loads asynchronously, so the test waits until its centre pixel has the
        // expected colour.
        idle(() -> pixel(cover) == 0xFF43A047, 50);
        assertEquals(0xFF43A047, pixel(cover));

        // Opening an album sets the title and swaps the same list to its photos, newest first:
        // b.png, then a.jpg.
        click(list.getChildAt(0));
        assertEquals("Camera", activity.getTitle().toString());
        idle(() -> firstHas(list, R.id.item_count_tv), 20);
        assertEquals(2, list.getChildCount());
        // Taps a.jpg, then b.png; the done button shows the count over the max.
        click(list.getChildAt(1));
        click(list.getChildAt(0));
        TextView done = activity.findViewById(R.id.collage_done_button);
        ViewGroup thumbs = activity.findViewById(R.id.collage_thumbnails);
        assertEquals("2 / 3", done.getText().toString());
        assertEquals(2, thumbs.getChildCount());

        // Removing the first thumbnail drops a.jpg; tapping it again appends it, so the result is
        // b.png then a.jpg, rows 1 and 0.
        click(thumbs.getChildAt(0).findViewById(R.id.collage_remove));
        assertEquals("1 / 3", done.getText().toString());
        click(list.getChildAt(1));
        assertEquals("2 / 3", done.getText().toString());

        click(done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of(rows.get(1), rows.get(0)), result(shadowOf(activity).getResultIntent()));
    }

    @Test
    public void removingOneCopyOfAPhotoPickedTwiceKeepsTheOther() {
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_PHOTO, 1, 3, true);
        RecyclerView list = list(activity, MultiPhotoSelectorFragment.class);
        click(list.getChildAt(0));
        idle(() -> firstHas(list, R.id.item_count_tv), 20);
        // b.png is tapped twice and becomes two entries; removing the second thumbnail leaves one
        // copy, so the result holds row 1 once.
        click(list.getChildAt(0));
        click(list.getChildAt(0));
        ViewGroup thumbs = activity.findViewById(R.id.collage_thumbnails);
        click(thumbs.getChildAt(1).findViewById(R.id.collage_remove));
        TextView done = activity.findViewById(R.id.collage_done_button);
        assertEquals("1 / 3", done.getText().toString());
        click(done);
        assertEquals(List.of(rows.get(1)), result(shadowOf(activity).getResultIntent()));
    }

    @Test
    public void singleSelectReturnsOnTheFirstTap() {
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_PHOTO, 1, 1, true);
        RecyclerView list = list(activity, MultiPhotoSelectorFragment.class);
        // With max 1 there is no done button, and tapping a photo (c.jpg in Holiday) returns it at
        // once.
        assertNull(activity.findViewById(R.id.collage_done_button));
        click(list.getChildAt(1));
        click(list.getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of(rows.get(2)), result(shadowOf(activity).getResultIntent()));
    }

    @Test
    public void forwardActivityGetsTheResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // This intent has no min or max extras; the forward class makes done start that activity
        // with the models instead of finishing.
        MediaSelectorActivity activity = start(new Intent(MediaSelectorActivity.ACTION_PICK_PHOTO)
                .setClass(RuntimeEnvironment.getApplication(), MediaSelectorActivity.class)
                .putExtra(MediaSelectorActivity.ACTION_FORWARD_ACTIVITY, Activity.class));
        RecyclerView list = list(activity, MultiPhotoSelectorFragment.class);
        click(list.getChildAt(1));
        click(list.getChildAt(0));
        click(activity.findViewById(R.id.collage_done_button));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of(rows.get(2)), result(next));
        assertFalse(activity.isFinishing());

        // When the forward activity returns INTENT_DONE_TO_FINISH true, the picker finishes and
        // passes the flag on in its own result.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra(MediaSelectorActivity.INTENT_DONE_TO_FINISH, true));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(MediaSelectorActivity.INTENT_DONE_TO_FINISH, false));
    }

    @Test
    public void mixModePicksVideosPhotosAndGifsInTabs() {
        // Mix mode with min 0 and max 15 shows three tabs, in the order Video, Photo, GIF.
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_MIX, 0, 15, true);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("Video", tabs.getTabAt(0).getText().toString());
        assertEquals("Photo", tabs.getTabAt(1).getText().toString());
        assertEquals("GIF", tabs.getTabAt(2).getText().toString());

        RecyclerView gifs = list(activity, GifSelectorFragment.class);
        assertEquals(1, gifs.getChildCount());
        // The GIF page has one album, holding only d.gif.
        assertEquals("1", text(gifs.getChildAt(0), R.id.item_selector_count_tv));

        RecyclerView videos = list(activity, VideoSelectorFragment.class);
        assertEquals("Movies", text(videos.getChildAt(0), R.id.item_selector_name_tv));
        click(videos.getChildAt(0));
        idle(() -> firstHas(videos, R.id.item_video_tv), 20);
        // Video rows show the clip's duration as minutes and seconds.
        assertEquals("01:05", text(videos.getChildAt(0), R.id.item_video_tv));
        click(videos.getChildAt(0));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // After the pager moves to the photo tab, the test picks c.jpg from Holiday after the
        // video.
        RecyclerView photos = list(activity, MultiPhotoSelectorFragment.class);
        click(photos.getChildAt(1));
        click(photos.getChildAt(0));
        click(activity.findViewById(R.id.collage_done_button));

        ArrayList<ImageModel> models = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra(MediaSelectorActivity.INTENT_IMAGE_MODELS);
        // Picks keep their order across tabs; type is 1 for the video and 0 for the photo.
        assertEquals(rows.get(4), models.get(0).uri);
        assertEquals(1, models.get(0).type);
        assertEquals(rows.get(2), models.get(1).uri);
        assertEquals(0, models.get(1).type);
    }

    @Test
    public void picksAfterTheScreenIsRecreated() {
        start(MediaSelectorActivity.ACTION_PICK_PHOTO, 1, 3, true);
        // The recreated activity is a new instance, so its fragments and list are looked up again
        // from it.
        MediaSelectorActivity activity = controller.recreate().get();
        RecyclerView list = list(activity, MultiPhotoSelectorFragment.class);
        click(list.getChildAt(0));
        idle(() -> firstHas(list, R.id.item_count_tv), 20);
        click(list.getChildAt(0));
        assertEquals("1 / 3", ((TextView) activity.findViewById(R.id.collage_done_button)).getText().toString());
    }

    @Test
    public void collageButtonsStartTheEditorWithTheirType() {
        // Pointing the editor class at the plain Activity lets the started intent be checked
        // without a real editor.
        ActivityClasses.editorActivity = Activity.class;
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_COLLAGE, 1, 15, true);
        RecyclerView list = list(activity, MultiPhotoSelectorFragment.class);
        click(list.getChildAt(0));
        // The wait also requires two rows, so both Camera photos are present before tapping.
        idle(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.item_count_tv) != null, 20);
        click(list.getChildAt(0));
        click(list.getChildAt(1));
        // Each pair is a button id and the collage type its intent must carry: default 1, grid 2,
        // free 3.
        int[][] buttons = {{R.id.collage_panel_default_btn, 1}, {R.id.collage_panel_free_btn, 3}, {R.id.collage_panel_grid_btn, 2}};
        for (int[] button : buttons) {
            click(activity.findViewById(button[0]));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(Activity.class.getName(), next.getComponent().getClassName());
            assertEquals(button[1], next.getIntExtra(MediaSelectorActivity.INTENT_COLLAGE_TYPE, 0));
            assertEquals(List.of(rows.get(1), rows.get(0)), result(next));
            // The selection must outlast a pause and resume, since every button's intent is
            // checked against the same two URIs.
            controller.pause().resume();
        }
    }

    @Test
    public void pickFromElsewhereCopiesAnUnreadableUri() {
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_PHOTO, 0, 15, true);
        // The floating thumbnail opens a chooser that wraps an ACTION_PICK for images.
        click(activity.findViewById(R.id.float_thumbnail));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picker does not accept this content URI's authority as readable, so it must copy the
        // bytes that the registered stream supplies.
        Uri foreign = Uri.parse("content://cloud.gallery/photo/7");
        byte[] bytes = "photo bytes".getBytes();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(foreign, new ByteArrayInputStream(bytes));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(foreign));
        TextView done = activity.findViewById(R.id.collage_done_button);
        // The copy happens off the main thread, so the count is waited for rather than read at
        // once.
        idle(() -> done.getText().toString().equals("1 / 15"), 50);
        assertEquals("1 / 15", done.getText().toString());

        click(done);
        Uri copy = result(shadowOf(activity).getResultIntent()).get(0);
        assertEquals("file", copy.getScheme());
        // The copy is named from the URI's hashCode with a .jpg suffix, and its length matches the
        // 11 source bytes.
        assertEquals("download_" + foreign.hashCode() + ".jpg", copy.getLastPathSegment());
        assertEquals(bytes.length, new File(copy.getPath()).length());
    }

    @Test
    public void previewShowsThePhotoAndItsName() {
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_PHOTO, 0, 15, true);
        RecyclerView list = list(activity, MultiPhotoSelectorFragment.class);
        click(list.getChildAt(0));
        idle(() -> firstHas(list, R.id.item_check_iv), 20);
        // Tapping the check icon of b.png opens a preview dialog instead of selecting the photo,
        // so the count stays 0.
        click(list.getChildAt(0).findViewById(R.id.item_check_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("b.png", ((TextView) dialog.findViewById(R.id.preview_name)).getText().toString());
        ImageView image = dialog.findViewById(R.id.preview_image);
        // Under w360dp at xhdpi the screen is 720 px wide, so the image is 576 px wide and (int)
        // (576 × 300 / 440) = 392 px tall.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        assertEquals(width, image.getLayoutParams().width);
        assertEquals((int) (width * 300f / 440), image.getLayoutParams().height);
        assertEquals("0 / 15", ((TextView) activity.findViewById(R.id.collage_done_button)).getText().toString());
    }

    @Test
    public void asksForStorageAndFillsOnceGranted() {
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_PHOTO, 0, 15, false);
        // Without the permission the activity requests it, and the pager gets no adapter.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(((ViewPager) activity.findViewById(R.id.pager)).getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Grants the permission, then calls the callback with request code 101 and result 0,
        // PERMISSION_GRANTED, after which the page loads the two albums.
        activity.onRequestPermissionsResult(101, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});
        assertEquals(2, list(activity, MultiPhotoSelectorFragment.class).getChildCount());
    }

    @Test
    public void limitsHoldTheSelectionBetweenMinAndMax() {
        // min 3 is above max 2, so both limits can be hit in one test.
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_PHOTO, 3, 2, true);
        RecyclerView list = list(activity, MultiPhotoSelectorFragment.class);
        click(list.getChildAt(0));
        idle(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.item_count_tv) != null, 20);
        click(list.getChildAt(0));
        click(list.getChildAt(1));
        // A third tap, on b.png again, is refused with a toast; the count stays 2 / 2 and b.png's
        // badge still shows 1.
        click(list.getChildAt(0));
        assertEquals("You can pick at most 2 items.", ShadowToast.getTextOfLatestToast());
        TextView done = activity.findViewById(R.id.collage_done_button);
        assertEquals("2 / 2", done.getText().toString());
        assertEquals("1", text(list.getChildAt(0), R.id.item_count_tv));

        // Done with 2 picks, under min 3, only shows a toast and keeps the activity open.
        click(done);
        assertEquals("Pick at least 3 items.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void albumsGroupRowsByBucketSortedByTitleNewestFirst() throws Exception {
        // These rows hide the field of the same name; the album list then holds only Beach and
        // Zoo, sorted by title.
        List<Uri> rows = MediaRows.make("Zoo/x.jpg,Beach/y.jpg,Zoo/z.png");
        MediaSelectorActivity activity = start(MediaSelectorActivity.ACTION_PICK_PHOTO, 1, 1, true);
        RecyclerView list = list(activity, MultiPhotoSelectorFragment.class);
        assertEquals(2, list.getChildCount());
        assertEquals("Beach", text(list.getChildAt(0), R.id.item_selector_name_tv));
        assertEquals("Zoo", text(list.getChildAt(1), R.id.item_selector_name_tv));
        assertEquals("2", text(list.getChildAt(1), R.id.item_selector_count_tv));
        click(list.getChildAt(1));
        assertEquals("Zoo", activity.getTitle().toString());
        // Back from an album returns to the album list and restores the title instead of
        // finishing.
        activity.onBackPressed();
        idle(() -> firstHas(list, R.id.item_selector_name_tv), 20);
        assertEquals("Beach", text(list.getChildAt(0), R.id.item_selector_name_tv));
        assertEquals("Choose photos", activity.getTitle().toString());
        assertFalse(activity.isFinishing());
        click(list.getChildAt(1));
        idle(() -> firstHas(list, R.id.item_count_tv), 20);
        // In Zoo the newest row, z.png, comes first, and with max 1 the tap returns it.
        click(list.getChildAt(0));
        assertEquals(List.of(rows.get(2)), result(shadowOf(activity).getResultIntent()));
    }

    @Test
    public void accessibleUrisAreFilesAndContentOfKnownProviders() {
        // isAccessibleUri accepts file URIs and content URIs of the listed document and file-cache
        // providers, and rejects the plain media store, other providers, https and null.
        MediaPickerUtils utils = MediaPickerUtils.INSTANCE;
        assertTrue(utils.isAccessibleUri(Uri.parse("file:///sdcard/a.jpg")));
        assertTrue(utils.isAccessibleUri(Uri.parse("content://com.android.providers.media.documents/document/image%3A5")));
        assertTrue(utils.isAccessibleUri(Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aa.jpg")));
        assertTrue(utils.isAccessibleUri(Uri.parse("content://com.dropbox.android.FileCache/a.jpg")));
        assertFalse(utils.isAccessibleUri(Uri.parse("content://media/external/images/media/5")));
        assertFalse(utils.isAccessibleUri(Uri.parse("content://com.google.android.apps.photos.contentprovider/a")));
        assertFalse(utils.isAccessibleUri(Uri.parse("https://example.com/a.jpg")));
        assertFalse(utils.isAccessibleUri(null));
        Uri file = Uri.parse("file:///sdcard/a.jpg");
        // A file URI is already local, so resolveToLocalUri returns it unchanged.
        assertEquals(file, utils.resolveToLocalUri(file, 0));
    }
}
