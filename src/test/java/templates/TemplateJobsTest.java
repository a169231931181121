/*
 * Drives the home and template screens at a fixed 360 by 640 dp xhdpi screen and checks them
 * against ListFactory's lists: the home pager's page count, a tile's picture, which template
 * screen a tile starts, and the extras a picked template puts on the editor's intent. pick points
 * ActivityClasses.editorActivity at a plain Activity so the started intent can be read without
 * opening an editor, and unsetEditor clears that static field after each test so it does not carry
 * over to the next.
 */
package templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.base.ActivityClasses;
import app.collage.HomeActivity;
import app.collage.Ids;
import app.collage.TemplateActivity;
import app.collage.VariantTemplateActivity;
import app.curve.CellLayout;
import app.shape.ShapeDrawable;
import data.ListFactory;
import drawables.DrawableBase;
import model.Thumbnail;

/** The template jobs, from the screens that the program shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TemplateJobsTest {

    @After
    public void unsetEditor() {
        ActivityClasses.editorActivity = null;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted while the screen was set up has
        // finished before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeGridPagesAllTemplatesByPhotoCountAndATileOpensItsTemplates() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ViewPager pager = home.findViewById(Ids.viewPager);
        GridView grid = home.findViewById(Ids.gridView);
        assertEquals(5, grid.getNumColumns());
        int perPage = grid.getAdapter().getCount();
        // A page holds whole rows of five tiles.
        assertTrue(perPage > 0 && perPage % 5 == 0);
        // 109 layouts and 133 shapes, the totals checked below, make 242 tiles, rounded up to
        // whole pages: with 40 a page, (242 + 39) / 40 = 7.
        assertEquals((109 + 133 + perPage - 1) / perPage, pager.getAdapter().getCount());

        // A tile's picture is its template's, and the tiles go by photo count, the shapes for one photo first.
        List<Thumbnail> onePhoto = ListFactory.createTemplates(1);
        ImageView tile = (ImageView) grid.getAdapter().getView(0, null, grid);
        Bitmap picture = ((BitmapDrawable) tile.getDrawable()).getBitmap();
        ShapeDrawable template = (ShapeDrawable) onePhoto.get(0);
        // Sized to the tile's bitmap width so the fresh render can be compared pixel for pixel
        // with sameAs.
        template.setSize(picture.getWidth());
        assertTrue(picture.sameAs(template.renderPreview()));

        grid.performItemClick(null, 0, 0);
        assertEquals(VariantTemplateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        int layoutTile = onePhoto.size();
        // The first tile after the one-photo shapes is a layout, and layouts open TemplateActivity
        // while shapes open VariantTemplateActivity.
        grid.performItemClick(null, layoutTile, layoutTile);
        assertEquals(TemplateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void templateListsForAPhotoCountKeepOneOrder() {
        int layouts = 0;
        int shapes = 0;
        for (int n = 1; n <= 15; n++) {
            List<Thumbnail> a = ListFactory.createLayouts(n);
            // A second call must give the same classes in the same order, since a position or
            // index picked from one list is resolved against a new one.
            List<Thumbnail> b = ListFactory.createLayouts(n);
            assertEquals(a.size(), b.size());
            for (int i = 0; i < a.size(); i++) {
                assertEquals(a.get(i).getClass(), b.get(i).getClass());
                assertEquals(n, ((CellLayout) a.get(i)).getCellCount());
            }
            for (Thumbnail t : ListFactory.createTemplates(n)) {
                assertEquals(n, ((ShapeDrawable) t).getPartCount());
            }
            layouts += a.size();
            shapes += ListFactory.createTemplates(n).size();
        }
        // The same 109 and 133 the home pager counts its pages from.
        assertEquals(109, layouts);
        assertEquals(133, shapes);
        assertEquals(ListFactory.createLayouts(5).size(), ListFactory.getLayouts(5).size());
    }

    private static Intent pick(Class<? extends TemplateActivity> screen, int position) {
        // Any screen that opens the editor now starts a plain Activity, whose intent is checked
        // below.
        ActivityClasses.editorActivity = Activity.class;
        // The click is tested with every storage and media read permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        TemplateActivity activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        GridView grid = activity.findViewById(Ids.templateGrid);
        // The position is the grid's position in the screen's whole list, not an index among
        // templates of one photo count.
        grid.performItemClick(null, position, position);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void pickingALayoutStartsTheEditorWithItsIndexAmongTheLayoutsForItsPhotoCount() {
        List<Thumbnail> shown = ListFactory.createPrimaryList();
        int position = 40;
        DrawableBase picked = (DrawableBase) shown.get(position);
        Intent started = pick(TemplateActivity.class, position);
        int n = picked.getImageCount();
        assertEquals(1, started.getIntExtra("INTENT_COLLAGE_TYPE", 0));
        // One image model is sent for each photo the picked layout takes.
        assertEquals(n, started.getParcelableArrayListExtra("INTENT_IMAGE_MODELS").size());
        // The index is into createLayouts for the picked layout's photo count, so it differs from
        // the grid position 40 and resolves to the same class.
        int index = started.getIntExtra("INTENT_TEMPLATE_INDEX", -1);
        assertSame(picked.getClass(), ListFactory.createLayouts(n).get(index).getClass());
    }

    @Test
    public void pickingAShapeStartsTheShapeEditor() {
        List<Thumbnail> shown = ListFactory.createSecondaryList();
        int position = 70;
        DrawableBase picked = (DrawableBase) shown.get(position);
        Intent started = pick(VariantTemplateActivity.class, position);
        int n = picked.getImageCount();
        // Shapes are sent with collage type 3, where layouts use 1.
        assertEquals(3, started.getIntExtra("INTENT_COLLAGE_TYPE", 0));
        assertEquals(n, started.getParcelableArrayListExtra("INTENT_IMAGE_MODELS").size());
        // As for layouts, the index is into the shapes for that photo count, createTemplates(n),
        // not the grid position 70.
        assertSame(picked.getClass(), ListFactory.createTemplates(n).get(started.getIntExtra("INTENT_TEMPLATE_INDEX", -1)).getClass());
    }
}
