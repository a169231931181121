/*
 * Checks, with Robolectric's native graphics, the layouts' cell geometry and the shapes' parts.
 * Layout cells are fractions of the canvas with y going up, and getCellRect returns a RectF whose
 * right and bottom hold the cell's width and height, which the tiling helper, the drag tests and
 * the sort test all read that way. Shape bounds, by contrast, are pixel rectangles with real right
 * and bottom edges. Drag tests first pick a split line with contains, then move it with
 * setTransformFrom.
 */
package templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.curve.CellLayout;
import app.curve.CurvePreset2;
import app.curve.NineSegmentCurve;
import app.curve.Patch14x14;
import app.curve.SixCellLayout;
import app.curve.SpanTableA;
import app.curve.ThreeCellLayout;
import app.shape.ArcGridShape;
import app.shape.BaseCurve;
import app.shape.GridTileShape;
import app.shape.ReverseArcGridShape;
import app.shape.StripeCurve;
import touch.TouchHandler;

/** The template pictures and the geometry that the collage editors rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateGeometryTest {
    /**
     * Tolerance in canvas fractions; the pixel checks scale it by the width or height.
     */
    private static final float E = 1e-4f;

    /**
     * Only the red channel is read: below 0x40 (64 of 255) counts as dark, which is enough for
     * pictures drawn dark on white.
     */
    private static boolean dark(int pixel) {
        return Color.red(pixel) < 0x40;
    }

    @Test
    public void picturesAreDrawnWithTheCellsDarkOnWhiteAndYUp() {
        Bitmap cells = new SpanTableA().getBitmap();
        assertEquals(120, cells.getWidth());
        // The upper cell spans x 0.2..1, the lower one x 0..0.8.
        assertFalse(dark(cells.getPixel(10, 30)));
        // x 10 of 120 is about 0.08, left of the upper cell's start at 0.2 but inside the lower
        // cell, so the same column is light above and dark below.
        assertTrue(dark(cells.getPixel(10, 90)));
        assertTrue(dark(cells.getPixel(110, 30)));
        assertFalse(dark(cells.getPixel(60, 60)));

        Bitmap shape = new StripeCurve().renderPreview();
        assertTrue(dark(shape.getPixel(60, 15)));
        // Near the right edge at x 117 and lower down at y 30 the preview shows no part.
        assertFalse(dark(shape.getPixel(117, 15)));
        assertFalse(dark(shape.getPixel(60, 30)));
    }

    /**
     * Sets the canvas size before the spacing, as the helper's pixel arithmetic depends on both,
     * then checks every cell's inset and that no two cells overlap.
     */
    private static void assertTilesWithSpacing(CellLayout layout, float width, float height, float spacing) {
        layout.setCanvasSize(width, height);
        layout.setCellSpacing(spacing);
        float area = 0;
        for (int i = 0; i < layout.getCellCount(); i++) {
            RectF cell = layout.getCellRect(i);
            // Width times height, since right and bottom hold the cell's size.
            area += cell.right * cell.bottom;
            RectF inner = layout.getScaledCellRect(i);
            // Half the spacing each side, a fraction of the shorter side: the same in pixels across and down.
            float half = spacing / 2 * Math.min(width, height);
            // With 400 by 200 and spacing 0.04, half is 0.02 of 200 = 4 px: 4/400 = 0.01 across
            // and 4/200 = 0.02 down; the width and height shrink by 8 px, both sides together.
            assertEquals(half, (inner.left - cell.left) * width, E * width);
            assertEquals(half, (inner.top - cell.top) * height, E * height);
            assertEquals(2 * half, (cell.right - inner.right) * width, E * width);
            assertEquals(2 * half, (cell.bottom - inner.bottom) * height, E * height);
            // Each cell is shrunk by E on every side and both are turned into corner rectangles,
            // so cells that only share an edge do not count as intersecting.
            for (int j = 0; j < i; j++) {
                RectF other = layout.getCellRect(j);
                assertFalse(layout.getClass().getSimpleName(), RectF.intersects(
                        new RectF(cell.left + E, cell.top + E, cell.left + cell.right - E, cell.top + cell.bottom - E),
                        new RectF(other.left, other.top, other.left + other.right, other.top + other.bottom)));
            }
        }
        // No overlaps and a total area of 1 together mean the cells cover the canvas exactly.
        assertEquals(1f, area, 1e-3f);
    }

    @Test
    public void cellRectsTileTheCanvasWithTheSpacing() {
        // The wide 400 by 200 and tall 200 by 400 canvases make the shorter side differ between
        // the two directions.
        assertTilesWithSpacing(new CurvePreset2(), 200, 200, 0.02f);
        assertTilesWithSpacing(new ThreeCellLayout(), 400, 200, 0.04f);
        assertTilesWithSpacing(new SixCellLayout(), 300, 300, 0.02f);
        assertTilesWithSpacing(new NineSegmentCurve(), 200, 400, 0.02f);
        assertTilesWithSpacing(new Patch14x14(), 200, 200, 0.02f);
    }

    @Test
    public void drawingThePictureKeepsTheBorderWidthOfTheShownLayout() {
        ThreeCellLayout layout = new ThreeCellLayout();
        layout.setCanvasSize(200, 200);
        layout.setNodeRadius(0.03f);
        layout.getBitmap();
        // getBitmap draws the picture, yet cell 0 still starts 0.03 in, so drawing leaves the
        // shown layout's border as it was set.
        assertEquals(0.03f, layout.getScaledCellRect(0).left, E);
    }

    @Test
    public void hitTestFindsTheCellOnEachSideOfABorderAndNoneOnIt() {
        ThreeCellLayout layout = new ThreeCellLayout();
        // y is measured down from the top, the cells' y goes up: the upper left cell is 1.
        assertEquals(1, layout.findCellAt(0.49f, 0.2f));
        // y 0.8 from the top lies in the lower left cell, 0.
        assertEquals(0, layout.findCellAt(0.49f, 0.8f));
        assertEquals(2, layout.findCellAt(0.51f, 0.2f));
        // Exactly on the vertical border at x 0.5, and outside the canvas at x 1.2, no cell is
        // found.
        assertEquals(-1, layout.findCellAt(0.5f, 0.2f));
        assertEquals(-1, layout.findCellAt(1.2f, 0.2f));
    }

    /**
     * The last two arguments carry the drag; on the 200-pixel canvas below, 20 of them move an
     * edge by 0.1.
     */
    private static TouchHandler.RenderState drag(float dx, float dy) {
        return new TouchHandler.RenderState(0, 0, 1, 1, 0, dx, dy);
    }

    @Test
    public void draggingASplitLineMovesTheSharedEdgeWithinItsBounds() {
        ThreeCellLayout layout = new ThreeCellLayout();
        layout.setCanvasSize(200, 200);
        layout.setCellSpacing(0.04f);
        // Near the left edge there is no split line, while x 0.51 is next to the vertical one at
        // 0.5, which the next drag moves.
        assertFalse(layout.contains(0.01f, 0.3f));
        assertTrue(layout.contains(0.51f, 0.3f));
        layout.setTransformFrom(drag(20, 0), 0, 0);
        // 20 px of 200 is 0.1, so the split goes from 0.5 to 0.6: cells 0 and 1 widen to 0.6, cell
        // 2 starts at 0.6 with width 0.4.
        assertEquals(0.6f, layout.getCellRect(0).right, E);
        assertEquals(0.6f, layout.getCellRect(1).right, E);
        assertEquals(0.6f, layout.getCellRect(2).left, E);
        assertEquals(0.4f, layout.getCellRect(2).right, E);
        layout.setTransformFrom(drag(500, 0), 0, 0);
        // 500 px would be 2.5 of the canvas; the edge stops at 0.9, leaving cell 2 a width of 0.1.
        assertEquals(0.9f, layout.getCellRect(2).left, E);

        // The horizontal line of the left column; a finger moving down lowers it (y goes up).
        assertTrue(layout.contains(0.25f, 0.51f));
        layout.setTransformFrom(drag(0, 20), 0, 0);
        // 20 px down is 0.1, and with y up the line drops from 0.5 to 0.4: cell 0 gets height 0.4,
        // and cell 1 starts at 0.4 with height 0.6.
        assertEquals(0.4f, layout.getCellRect(0).bottom, E);
        assertEquals(0.4f, layout.getCellRect(1).top, E);
        assertEquals(0.6f, layout.getCellRect(1).bottom, E);
    }

    @Test
    public void aSplitLineStopsShortOfTheLineBelowItsWholeSpan() {
        NineSegmentCurve layout = new NineSegmentCurve();
        layout.setCanvasSize(200, 200);
        layout.setCellSpacing(0.04f);
        // The line at y 0.75 over the left half; the line at y 0.5 spans the whole width.
        assertTrue(layout.contains(0.1f, 0.75f));
        layout.setTransformFrom(drag(0, 500), 0, 0);
        // Dragged from 0.75 far downward, the line stops at 0.6, 0.1 above the full-width line at
        // 0.5.
        assertEquals(0.6f, layout.getCellRect(2).top, E);
    }

    @Test
    public void sortCellsOrdersTopToBottomThenLeftToRight() {
        ThreeCellLayout layout = new ThreeCellLayout();
        layout.sortCells();
        // After sorting, the upper left cell (top 0.5, as y goes up) comes first and the lower
        // left second, swapping the order the hit test saw; the right column is last.
        assertEquals(0.5f, layout.getCellRect(0).top, E);
        assertEquals(0f, layout.getCellRect(1).top, E);
        assertEquals(0.5f, layout.getCellRect(2).left, E);
        assertEquals(3, layout.getCellCount());
    }

    @Test
    public void shapeMaskCodesEachPartByItsIndexAndTheSelectionByTen() {
        StripeCurve shape = new StripeCurve();
        shape.onSizeChanged(100, 100);
        shape.setBorderWidth(0.04f);
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        shape.draw(canvas);
        // The mask is an ALPHA_8 bitmap, so each part's code is read back as the pixel's alpha.
        assertEquals(4, shape.getPartCount());
        for (int i = 0; i < 4; i++) {
            // Four stripes of 25 px; y 12 + 25i is the middle of stripe i, which holds i + 1,
            // leaving 0 for nothing drawn.
            assertEquals(i + 1, Color.alpha(mask.getPixel(50, 12 + 25 * i)));
        }
        // y 25 lies on the 4 px border (0.04 of 100) between stripes, where nothing is drawn.
        assertEquals(0, Color.alpha(mask.getPixel(50, 25)));
        shape.drawAt(canvas, 2, 4);
        // After drawAt, the border pixel at y 50, just above the stripe at index 2, holds 10,
        // while inside that stripe the code 3 stays.
        assertEquals(10, Color.alpha(mask.getPixel(50, 50)));
        assertEquals(3, Color.alpha(mask.getPixel(50, 62)));

        RectF bounds = shape.getBounds(1);
        assertEquals(new RectF(0, 25, 100, 50), bounds);
        // An index past the last part gives an empty rectangle rather than throwing.
        assertEquals(new RectF(), shape.getBounds(4));

        BaseCurve grid = new GridTileShape();
        grid.onSizeChanged(90, 90);
        assertEquals(9, grid.getImageCount());
        // Half the width, 45, by 0.333 of 90; the float 0.333 * 90 must match exactly, as RectF
        // equality has no tolerance.
        assertEquals(new RectF(0, 0, 45, 0.333f * 90), grid.getBounds(0));
    }

    @Test
    public void aReversedShapeIsTheMirrorOfItsShape() {
        ArcGridShape shape = new ArcGridShape();
        ReverseArcGridShape reversed = new ReverseArcGridShape();
        shape.onSizeChanged(100, 100);
        reversed.onSizeChanged(100, 100);
        RectF a = shape.getBounds(0);
        RectF b = reversed.getBounds(0);
        // Mirroring across the 100 px width swaps the edges: the reversed left is 100 minus the
        // original right, and top is unchanged.
        assertEquals(100 - a.right, b.left, 0.01f);
        assertEquals(100 - a.left, b.right, 0.01f);
        assertEquals(a.top, b.top, 0.01f);
    }
}
