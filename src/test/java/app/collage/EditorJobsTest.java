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

    static CollageActivity open(int type) throws Exception {
        ArrayList<ImageModel> models = new ArrayList<>();
        for (Uri uri : MediaRows.make("Camera/a.jpg,Camera/b.png")) {
            ImageModel model = new ImageModel();
            model.uri = uri;
            models.add(model);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra("INTENT_COLLAGE_TYPE", type).putParcelableArrayListExtra("INTENT_IMAGE_MODELS", models);
        CollageActivity editor = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        step(editor);
        return editor;
    }

    /** Runs the main looper and the GL thread's part for a while, as the start does. */
    static void step(android.app.Activity activity) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            GlThread.step(activity.getWindow().getDecorView());
        }
    }

    static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    static List<String> menu(CollageActivity editor) {
        List<String> labels = new ArrayList<>();
        collect(editor.findViewById(Ids.menuContainer), labels);
        return labels;
    }

    private static void collect(View view, List<String> labels) {
        if (view instanceof android.widget.TextView) labels.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), labels);
    }

    static Object field(Object object, String name) throws Exception {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // on to the base
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Clicks entry n of the menu strip (its views carry their position as id), then lets it animate. */
    static void menuClick(android.app.Activity editor, int n) {
        editor.findViewById(Ids.menuContainer).findViewById(n).performClick();
        step(editor);
    }

    static void click(android.app.Activity editor, int id) {
        editor.findViewById(id).performClick();
        step(editor);
    }

    static View glView(android.app.Activity editor) {
        return ((ViewGroup) editor.findViewById(Ids.bottomContainer)).getChildAt(0);
    }

    @Test
    public void eachModeOpensItsEditorWithThePhotosAndItsMenu() throws Exception {
        String[] views = {"collage.LayoutGlView", "collage.CollageEditorGlView", "collage.CollageGlView"};
        String[] firstEntries = {"Layout", "Background", "Layout"};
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
        panel.performItemClick(null, 2, 2);
        step(editor);
        assertEquals(((List<?>) field(grid, "filterOverlays")).get(2), field(grid, "primaryOverlay"));
        editor.onBackPressed();
        step(editor);
        assertEquals(-1, field(grid, "openedIndex"));
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void aTapOnAPartOpensThePartMenuWhoseEntriesAct() throws Exception {
        CollageActivity editor = open(1);
        tap(glView(editor), 100, 100);
        step(editor);
        assertEquals(java.util.Arrays.asList("Effect", "Flip H", "Flip V", "Replace", "Swap", "Rotate", "Tilt"), menu(editor));
        overlay.PartOverlay part = (overlay.PartOverlay) field(field(editor.presenter, "currentHelper"), "overlayCallback");
        menuClick(editor, 1); // Flip H
        assertEquals(1f, part.getMirrorX(), 0);
        menuClick(editor, 6); // Tilt: the one-photo editor on this part's photo
        Intent tilt = shadowOf(editor).getNextStartedActivity();
        assertEquals("host.ActivityContext", tilt.getComponent().getClassName());
        assertTrue(tilt.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
        assertEquals(part.getUri(), ((ImageModel) tilt.getParcelableArrayListExtra("INTENT_IMAGE_MODELS").get(0)).uri);
    }
}
