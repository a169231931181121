/*
 * Follows one template pick from the template screen into the collage editor. The test clicks
 * entry 40 of the template grid and checks that the click starts CollageActivity. It then opens
 * that activity with the started intent and compares the grid editor's current layout and empty
 * slots with entry 40 of ListFactory's primary list, with GlThread standing in for the GL thread
 * as in EditorJobsTest.
 */
package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.editor2.LayoutEditorFragment;
import collage.LayoutGlView;
import data.ListFactory;
import drawables.DrawableBase;

/** The collage editor, opened from a template pick as the program opens it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = GlThread.class)
public class CollageEditorTest {

    @Test
    public void aLayoutPickOpensTheGridEditorOnThatLayout() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        // Runs what the activity's setup posted to the main looper before the grid is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        int position = 40;
        // The expected drawable comes from the primary list at the clicked position, so the test
        // holds only while the grid shows that list in its order.
        DrawableBase picked = (DrawableBase) ListFactory.createPrimaryList().get(position);
        ((GridView) templates.findViewById(Ids.templateGrid)).performItemClick(null, position, position);
        // The click only records the intent; building CollageActivity from it below opens the
        // editor the same way the program does.
        Intent started = shadowOf(templates).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), started.getComponent().getClassName());

        CollageActivity editor = Robolectric.buildActivity(CollageActivity.class, started).setup().get();
        assertEquals(31, editor.getCollageLayout());
        LayoutEditorFragment grid = (LayoutEditorFragment) editor.presenter;
        EditorJobsTest.step(editor);

        // currentLayout is private and read by reflection, and only classes are compared, so the
        // editor may hold its own instance of the picked layout type.
        java.lang.reflect.Field current = LayoutEditorFragment.class.getDeclaredField("currentLayout");
        current.setAccessible(true);
        assertSame(picked.getClass(), current.get(grid).getClass());
        LayoutGlView view = (LayoutGlView) ((ViewGroup) editor.findViewById(Ids.bottomContainer)).getChildAt(0);
        // A fresh pick has no photos yet, so every image slot of the layout is expected to be an
        // empty overlay.
        assertEquals(picked.getImageCount(), view.getNumOfEmptyOverlays());
        assertTrue(((ViewGroup) editor.findViewById(Ids.menuContainer)).getChildCount() > 0);
    }
}
