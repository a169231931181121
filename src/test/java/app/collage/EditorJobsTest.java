/*
 * Drives CollageActivity through its editing jobs: menus and panels, the part menu, effects, the
 * photo editor round trip, saving and sharing, random picks, leaving with changes, and touch
 * gestures in the three editor modes. open builds the activity from an intent carrying one
 * ImageModel per MediaRows row and keeps its controller in a static field. step then alternates
 * main-looper time with GlThread's work, and the click helpers call it, so views and fields have
 * settled before a test reads them. Private editor state is read by name through field, so these
 * tests depend on those field names.
 */
package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.picker.MediaRows;
import models.ImageModel;

/** The collage editor's jobs, opened as the picker opens it, with the GL thread's part played by GlThread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = GlThread.class)
public class EditorJobsTest {

    /**
     * Each open call overwrites this, so it always refers to the editor opened last; randomPicks
     * pauses and resumes through it and relies on that being the editor under test.
     */
    static org.robolectric.android.controller.ActivityController<CollageActivity> controller;

    /**
     * The default is two photos, which is why the first test expects two image URIs in every mode.
     */
    static CollageActivity open(int type) throws Exception {
        return open(type, "Camera/a.jpg,Camera/b.png");
    }

    /**
     * Each Uri that MediaRows.make returns for the comma-separated paths becomes one ImageModel,
     * so three paths give an editor with three parts, as the swap test relies on.
     */
    static CollageActivity open(int type, String photos) throws Exception {
        ArrayList<ImageModel> models = new ArrayList<>();
        for (Uri uri : MediaRows.make(photos)) {
            ImageModel model = new ImageModel();
            model.uri = uri;
            models.add(model);
        }
        // The type picks the editor mode, as the first test maps it: 1 opens LayoutGlView, 2
        // CollageEditorGlView and 3 CollageGlView.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra("INTENT_COLLAGE_TYPE", type).putParcelableArrayListExtra("INTENT_IMAGE_MODELS", models);
        // setup() takes the activity through create, start and resume before the controller is
        // kept for later pause and resume calls.
        controller = Robolectric.buildActivity(CollageActivity.class, intent).setup();
        CollageActivity editor = controller.get();
        // Stepping before returning lets the GL view and menu strip exist when the caller looks
        // for them.
        step(editor);
        return editor;
    }

    /** Runs the main looper and the GL thread's part for a while, as the start does. */
    static void step(android.app.Activity activity) {
        // Ten rounds of 100 ms give the main looper one second in all; running GlThread after each
        // idle lets work that one side hands to the other in one round be picked up in a later
        // round.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            GlThread.step(activity.getWindow().getDecorView());
        }
    }

    static void tap(View view, float x, float y) {
        // Down and up share one timestamp, the current uptime, so the pair is an instant tap at
        // view-local coordinates.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Labels come in depth-first child order, so tests can compare them with an ordered list of
     * expected entries.
     */
    static List<String> menu(android.app.Activity editor) {
        List<String> labels = new ArrayList<>();
        collect(editor.findViewById(Ids.menuContainer), labels);
        return labels;
    }

    private static void collect(View view, List<String> labels) {
        // A TextView's own text is added before any children are visited, and children are walked
        // by index, which keeps the order stable.
        if (view instanceof android.widget.TextView) labels.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), labels);
    }

    static Object field(Object object, String name) throws Exception {
        // Walks from the runtime class up to Object, so a field declared in a base class is found
        // too; the first class that declares the name wins.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // Primitive fields come back boxed, so assertEquals(-1, field(grid,
                // "openedIndex")) compares Integer objects.
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // on to the base
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /** Clicks entry n of the menu strip (its views carry their position as id), then lets it animate. */
    static void menuClick(android.app.Activity editor, int n) {
        // The lookup is scoped to the menu container, so a small id such as 1 resolves to a menu
        // entry rather than to some other view of the activity with that id.
        editor.findViewById(Ids.menuContainer).findViewById(n).performClick();
        step(editor);
    }

    /**
     * Unlike menuClick, the id is searched in the whole activity, for fixed buttons such as done
     * or settings.
     */
    static void click(android.app.Activity editor, int id) {
        editor.findViewById(id).performClick();
        step(editor);
    }

    /**
     * The editor places its GL view as the first child of bottomContainer; callers cast it to the
     * class of the mode they opened.
     */
    static View glView(android.app.Activity editor) {
        return ((ViewGroup) editor.findViewById(Ids.bottomContainer)).getChildAt(0);
    }

    @Test
    public void eachModeOpensItsEditorWithThePhotosAndItsMenu() throws Exception {
        String[] views = {"collage.LayoutGlView", "collage.CollageEditorGlView", "collage.CollageGlView"};
        String[] firstEntries = {"Layout", "Background", "Layout"};
        // Arrays are indexed by type minus one: type 2 expects CollageEditorGlView with
        // "Background" first in its menu.
        for (int type = 1; type <= 3; type++) {
            CollageActivity editor = open(type);
            assertEquals(views[type - 1], glView(editor).getClass().getName());
            assertEquals(firstEntries[type - 1], menu(editor).get(0));
            assertEquals(2, ((java.util.List<?>) field(editor.presenter, "imageUris")).size());
        }
    }

    @Test
    public void aMenuEntryOpensItsPanelAPickChangesTheEditorAndBackClosesIt() throws Exception {
        CollageActivity editor = open(1);
        Object grid = editor.presenter;
        menuClick(editor, 3); // Effect: the filter grid
        android.widget.GridView panel = editor.findViewById(Ids.gridView);
        assertNotNull(panel);
        // Position 2 with id 2 and no child view; the click picks the third filter of the grid.
        panel.performItemClick(null, 2, 2);
        step(editor);
        // The pick should make filterOverlays[2], the same index as the clicked cell, the primary
        // overlay.
        assertEquals(((List<?>) field(grid, "filterOverlays")).get(2), field(grid, "primaryOverlay"));
        editor.onBackPressed();
        step(editor);
        // openedIndex -1 means no panel is open; the editor not finishing shows back closed the
        // panel instead of leaving.
        assertEquals(-1, field(grid, "openedIndex"));
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void aTapOnAPartOpensThePartMenuWhoseEntriesAct() throws Exception {
        CollageActivity editor = open(1);
        tapCell(editor, 0);
        // menuClick indices follow this order: 0 Effect, 1 Flip H, 3 Replace, 4 Swap, 6 Tilt.
        assertEquals(java.util.Arrays.asList("Effect", "Flip H", "Flip V", "Replace", "Swap", "Rotate", "Tilt"), menu(editor));
        // currentHelper's overlayCallback is the part that the tap selected.
        overlay.PartOverlay part = (overlay.PartOverlay) field(field(editor.presenter, "currentHelper"), "overlayCallback");
        menuClick(editor, 1); // Flip H
        // One Flip H sets the mirror factor on x to exactly 1.
        assertEquals(1f, part.getMirrorX(), 0);
        menuClick(editor, 6); // Tilt: the one-photo editor on this part's photo
        Intent tilt = shadowOf(editor).getNextStartedActivity();
        assertEquals("host.ActivityContext", tilt.getComponent().getClassName());
        assertTrue(tilt.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
        // The one-photo editor gets just this part's photo as its only model.
        assertEquals(part.getUri(), ((ImageModel) tilt.getParcelableArrayListExtra("INTENT_IMAGE_MODELS").get(0)).uri);
    }

    @Test
    public void thePartsEffectRendersItsPhotoWithTheFilterOffscreenAndPutsThePictureIntoThePart() throws Exception {
        CollageActivity editor = open(1);
        tapCell(editor, 0);
        Object helper = field(editor.presenter, "currentHelper");
        overlay.BlurOverlay part = (overlay.BlurOverlay) field(helper, "overlayCallback");
        // Captured before the effect so a changed texture id can show the filtered picture
        // arrived.
        Object texture = field(part, "inputTextureId");
        menuClick(editor, 0); // Effect: the part's filter grid
        ((android.widget.GridView) editor.findViewById(Ids.gridView)).performItemClick(null, 2, 2);
        // Stops at the first changed id or after 50 rounds of 20 ms plus a step; the assertion at
        // 458 then tells a timeout from success.
        for (int i = 0; i < 50 && texture.equals(field(part, "inputTextureId")); i++) {
            Thread.sleep(20); // the pbuffer render runs on its own thread, then hands the picture to the GL thread
            step(editor);
        }
        // The part's filter is models[2], matching the clicked position.
        assertEquals(((List<?>) field(helper, "models")).get(2), part.getFilter());
        assertTrue(!texture.equals(field(part, "inputTextureId")));
        // The effect is done inside the editor, so no activity is started.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void thePhotoEditorFromThePartMenuReturnsItsPictureIntoThatPart() throws Exception {
        CollageActivity editor = open(1);
        tapCell(editor, 0);
        overlay.PartOverlay part = (overlay.PartOverlay) field(field(editor.presenter, "currentHelper"), "overlayCallback");
        menuClick(editor, 6); // Tilt
        Intent tilt = shadowOf(editor).getNextStartedActivity();
        // Built from the recorded intent, so the photo editor starts with the extras the collage
        // editor set.
        host.ActivityContext photoEditor = Robolectric.buildActivity(host.ActivityContext.class, tilt).setup().get();
        step(photoEditor);
        assertEquals(java.util.Arrays.asList("Effect", "Adjust", "Frame", "Ratio", "Sticker", "Text"), menu(photoEditor));
        // Entry 0 is Effect; position 3 below picks the fourth filter.
        menuClick(photoEditor, 0);
        ((android.widget.GridView) photoEditor.findViewById(Ids.gridView)).performItemClick(null, 3, 3);
        step(photoEditor);
        assertEquals(((List<?>) field(field(photoEditor, "basePresenter"), "filterOverlays")).get(3),
                field(field(photoEditor, "basePresenter"), "primaryOverlay"));
        click(photoEditor, Ids.doneButtonId);
        assertTrue(photoEditor.isFinishing());
        // Done should finish with RESULT_OK and data whose path is the INTENT_OUT_PATH the collage
        // editor asked for, holding a non-empty file.
        Intent result = shadowOf(photoEditor).getResultIntent();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(photoEditor).getResultCode());
        assertEquals(tilt.getStringExtra("INTENT_OUT_PATH"), result.getData().getPath());
        assertTrue(new java.io.File(result.getData().getPath()).length() > 0);
        // The original tilt intent is passed so the result matches the editor's request; the part
        // then shows the returned URI.
        shadowOf(editor).receiveResult(tilt, android.app.Activity.RESULT_OK, result);
        assertEquals(result.getData(), part.getUri());
    }

    @Test
    public void saveWritesThePictureAndItsPreviewSharesItAndDoneLeavesTheEditor() throws Exception {
        CollageActivity editor = open(1);
        click(editor, Ids.doneButtonId);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        // Each round reads once, then sleeps 50 ms and steps in the update clause; the loop ends
        // at the first non-null intent or after 20 rounds, about a second.
        for (int i = 0; i < 20 && preview == null; i++, Thread.sleep(50), step(editor)) preview = shadowOf(editor).getNextStartedActivity(); // offscreen render
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        java.io.File saved = new java.io.File(preview.getData().getPath());
        // The picture is saved in the external cache directory, not in shared storage.
        assertEquals(RuntimeEnvironment.getApplication().getExternalCacheDir(), saved.getParentFile());
        // Names such as collage_1712.jpg match; the file name is the failure message.
        assertTrue(saved.getName(), saved.getName().matches("collage_\\d+\\.jpg") && saved.length() > 0);

        PhotoPreviewActivity shown = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        shadowOf(shown).clickMenuItem(Ids.shareButton);
        Intent chooser = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is the saved file served through the app's content provider under
        // external_cache, not a file URI.
        assertEquals("content://app.collage.external_provider/external_cache/" + saved.getName(), shared.toString());
        shadowOf(shown).clickMenuItem(Ids.doneButton);
        assertTrue(shown.isFinishing());
        // Feeding the preview's result back makes the editor finish too, and pass
        // INTENT_DONE_TO_FINISH on to its caller.
        shadowOf(editor).receiveResult(preview, android.app.Activity.RESULT_OK, shadowOf(shown).getResultIntent());
        assertTrue(editor.isFinishing());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("INTENT_DONE_TO_FINISH", false));
    }

    @Test
    public void theSettingsFromTheMenuSetWhatTheRandomButtonPicks() throws Exception {
        CollageActivity editor = open(1);
        click(editor, Ids.settingsViewId);
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Mode 31 is the same suffix as the preference key PREF_SETTINGS_RANDOM_OPS31 used below.
        assertEquals(31, settings.getIntExtra("INTENT_SETTINGS_MODE", 0));
        // The settings screen stores the picks: "10" a layout, "0" a filter.
        try {
            randomPicks(editor);
        } finally {
            // Clearing the set in finally keeps these picks from outliving the test in the shared
            // PrefsManager instance, even when an assertion fails.
            app.base.PrefsManager.getSharedInstance().putStringSet("PREF_SETTINGS_RANDOM_OPS31", null);
        }
    }

    private static void randomPicks(CollageActivity editor) throws Exception {
        for (String op : new String[] {"10", "0"}) {
            // One pick at a time; the pause and resume make the editor's resume run with the new
            // set.
            app.base.PrefsManager.getSharedInstance().putStringSet("PREF_SETTINGS_RANDOM_OPS31", java.util.Collections.singleton(op));
            controller.pause().resume();
            step(editor);
            java.util.Set<Object> layouts = new java.util.HashSet<>(), filters = new java.util.HashSet<>();
            // Six presses give the random button several chances to change what it may pick; sets
            // count distinct objects.
            for (int i = 0; i < 6; i++) {
                click(editor, Ids.photoButtonId);
                layouts.add(field(editor.presenter, "currentLayout"));
                filters.add(field(editor.presenter, "primaryOverlay"));
            }
            // For "10" this asserts filters.size() equals 1, the filter never changing; for "0" it
            // asserts layouts.size() equals 1, the layout never changing.
            assertEquals(op, op.equals("10") ? 1 : layouts.size(), op.equals("10") ? filters.size() : 1);
            // The picked kind must change at least once in the six presses, so the button is not
            // idle.
            assertTrue(op, (op.equals("10") ? layouts : filters).size() > 1);
        }
    }

    @Test
    public void backWithChangesAsksToDiscardAndOkLeaves() throws Exception {
        CollageActivity editor = open(1);
        editor.onBackPressed();
        step(editor);
        // The latest dialog must be an androidx AlertDialog for the positive-button click that
        // follows.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !editor.isFinishing());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        step(editor);
        assertTrue(editor.isFinishing());
    }

    /** In the shape collage a tap reads the part under it from the mask, one byte a pixel, up to the last pixel. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aTapOnTheShapeCollagesLastPixelFindsNoPart() throws Exception {
        CollageActivity editor = open(3);
        menuClick(editor, 0); // Layout: the shapes
        ((android.widget.GridView) editor.findViewById(Ids.gridView)).performItemClick(null, 0, 0);
        step(editor);
        View gl = glView(editor);
        // The bottom-right pixel; in a one-byte-a-pixel mask the size of the view this is byte
        // width*height-1, the last one.
        tap(gl, gl.getWidth() - 1, gl.getHeight() - 1);
        step(editor);
        // No part lies under that pixel, so nothing is selected.
        assertEquals(null, ((collage.render.EditorGlView) gl).getSelectedOverlay());
    }

    /** A two-finger event on the line through (cx, cy), the fingers distance apart. */
    private static MotionEvent pinch(int action, float cx, float cy, float distance) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            // Fingers sit distance/2 either side of cx: cx 360 and distance 100 give x 310 and
            // 410.
            coords[i].x = cx + (i == 0 ? -distance : distance) / 2;
            coords[i].y = cy;
        }
        // Both events carry time 0, precision 1 and source touchscreen; pointer ids are 0 and 1.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** In the free collage a pinch zooms the photo: near the view's width it snaps to it, and a wider pinch goes on past it. */
    @Test
    public void aPinchZoomsThePhotoSnappingNearTheViewWidth() throws Exception {
        CollageActivity editor = open(2);
        collage.render.EditorGlView gl = (collage.render.EditorGlView) glView(editor);
        float cx = gl.getWidth() / 2f, cy = gl.getHeight() / 2f;
        // The first finger lands at cx-50, where pinch with distance 100 puts pointer 0, so the
        // pointer-down below only adds the second finger at cx+50.
        gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx - 50, cy, 0));
        gl.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx, cy, 100));
        app.ui.gl.ImageTransform photo = gl.getSelectedOverlay();
        // fit is the zoom at which the photo's content width equals the view's width.
        float start = photo.getZoom(), fit = photo.getViewWidth() / photo.getContentWidth();
        // The tests take zoom to scale with finger distance against the starting 100: start 0.5
        // and fit 1 give 196, an unsnapped zoom of 0.98 that snaps to exactly 1.
        gl.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, cx, cy, 100 * 0.98f * fit / start));
        assertEquals(fit, photo.getZoom(), 1e-6);
        // Twice the fit distance lies past the snap range, so the zoom goes on to 2*fit, measured
        // against the gesture's start, not the previous move.
        gl.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, cx, cy, 100 * 2 * fit / start));
        assertEquals(2 * fit, photo.getZoom(), 1e-3);
    }

    /** In the free collage a photo dragged aside stays there when another is touched. */
    @Test
    public void aDraggedPhotoStaysWhereItIsLeft() throws Exception {
        CollageActivity editor = open(2);
        collage.render.EditorGlView gl = (collage.render.EditorGlView) glView(editor);
        float cx = gl.getWidth() / 2f, cy = gl.getHeight() / 2f;
        // The down at the centre selects the photo under it, which the drag below moves.
        gl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0));
        app.ui.gl.ImageTransform photo = gl.getSelectedOverlay();
        gl.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx - 60, cy - 40, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, cx - 60, cy - 40, 0));
        // Offsets are read after the up, so they are where the drag left the photo.
        float x = photo.getOffsetX(), y = photo.getOffsetY();
        // A tap near the bottom-right corner touches elsewhere; the photo's offsets must not
        // follow it.
        tap(gl, gl.getWidth() - 5, gl.getHeight() - 5);
        step(editor);
        // A non-zero x shows the drag really moved the photo before the comparison below.
        assertTrue(x != 0);
        assertEquals(x, photo.getOffsetX(), 1e-3);
        assertEquals(y, photo.getOffsetY(), 1e-3);
    }

    /** Taps the middle of the grid's cell. */
    static void tapCell(CollageActivity editor, int cell) throws Exception {
        // Samples points 20 pixels apart starting at 10 and taps the first one, row by row from
        // the top, that findCellAt maps to the cell; on a 720-pixel-wide view x=10 is asked as
        // 0.0139. Nothing is tapped when no sample falls in the cell.
        View gl = glView(editor);
        app.curve.CellLayout layout = (app.curve.CellLayout) field(gl, "layout");
        for (int y = 10; y < gl.getHeight(); y += 20) {
            for (int x = 10; x < gl.getWidth(); x += 20) {
                if (layout.findCellAt(x / (float) gl.getWidth(), y / (float) gl.getHeight()) == cell) {
                    tap(gl, x, y);
                    step(editor);
                    return;
                }
            }
        }
    }

    static List<Object> partUris(CollageActivity editor) throws Exception {
        List<Object> uris = new ArrayList<>();
        // Uris follow the order of the GL view's overlays, so index i is part i.
        for (Object part : (List<?>) field(glView(editor), "overlays")) uris.add(((overlay.PartOverlay) part).getUri());
        return uris;
    }

    @Test
    public void swapExchangesTwoPartsPhotosAndReplacePutsThePickedPhotoIntoThePart() throws Exception {
        CollageActivity editor = open(1, "Camera/a.jpg,Camera/b.png,Camera/c.jpg");
        List<Object> before = partUris(editor);
        tapCell(editor, 0);
        menuClick(editor, 4); // Swap, then the other part
        tapCell(editor, 1);
        tapCell(editor, 0);
        menuClick(editor, 4);
        tapCell(editor, 2);
        // Swapping parts 0 and 1 gives b,a,c; swapping 0 and 2 then gives c,a,b, which is
        // before[2], before[0], before[1].
        assertEquals(java.util.Arrays.asList(before.get(2), before.get(0), before.get(1)), partUris(editor));

        tapCell(editor, 1);
        menuClick(editor, 3); // Replace: the picker, one photo
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // Replace asks the picker for one photo only.
        assertEquals(1, pick.getIntExtra("INTENT_PICK_MAX_NUM", 0));
        ImageModel picked = new ImageModel();
        picked.uri = MediaRows.make("Camera/d.jpg").get(0);
        ArrayList<ImageModel> models = new ArrayList<>(java.util.Collections.singletonList(picked));
        // The result carries a one-element list under the same key the editor was opened with.
        shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("INTENT_IMAGE_MODELS", models));
        step(editor);
        assertEquals(picked.uri, partUris(editor).get(1));
    }

    @Test
    public void theBorderPanelShowsAndSetsWidthAndRadiusAndARatioShapesTheView() throws Exception {
        CollageActivity editor = open(1);
        collage.LayoutGlView gl = (collage.LayoutGlView) glView(editor);
        menuClick(editor, 1); // Border: width x20, radius x10, in hundredths
        android.widget.SeekBar width = editor.findViewById(Ids.firstSeekBar), radius = editor.findViewById(Ids.secondSeekBar);
        // The seek bar shows width times 20 in hundredths, within one step of rounding.
        assertEquals(gl.getBorderWidth() * 20 * 100, width.getProgress(), 1);
        width.setProgress(100);
        radius.setProgress(50);
        // Progress 100 gives 100/100/20 = 0.05 for width and progress 50 gives 50/100/10 = 0.05
        // for radius.
        assertEquals(0.05f, gl.getBorderWidth(), 1e-6);
        assertEquals(0.05f, gl.getBorderRadius(), 1e-6);
        // Back closes the border panel so the Ratio entry can be clicked.
        editor.onBackPressed();
        step(editor);
        menuClick(editor, 8); // Ratio: 9:16
        ((android.widget.GridView) editor.findViewById(Ids.gridView)).performItemClick(null, 4, 4);
        step(editor);
        // Position 4 is the 9:16 ratio, so the view's width over height should be about 0.5625.
        assertEquals(9f / 16, gl.getLayoutParams().width / (float) gl.getLayoutParams().height, 0.01);
    }
}
