/*
 * Models a grid of cells on a unit square whose edges are ControlPoint objects; each subclass
 * builds a fixed arrangement in its constructor. Each Segment takes its rect from four points:
 * startPoint gives left, leftHandle top, rightHandle right and endPoint bottom. A point shared by
 * several Segments therefore moves the matching edge of every cell that uses it. contains picks
 * the point under a touch, and setTransformFrom then moves it by the touch delta divided by the
 * view size. The same rects feed hit-testing, sorting, the cached thumbnail bitmap and the rects
 * returned by getCellRect and getScaledCellRect.
 */
package app.curve;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Arrays;

import app.ui.gl.ImageTransform;
import touch.TouchHandler;
import drawables.DrawableBase;

public abstract class CellLayout extends ImageTransform implements DrawableBase {
    /**
     * Shared by every instance and never placed in nodes, so setNodeRadius never resizes them;
     * layouts use them as the 0 and 1 limits in prev/next links.
     */
    protected static final ControlPoint MIN_NODE = new ControlPoint(0f, true);
    protected static final ControlPoint MAX_NODE = new ControlPoint(1f, true);
    /**
     * Current point radius, written by setNodeRadius; getBitmap swaps it to .04 while drawing and
     * then restores it.
     */
    protected float lineWidth = 0.01f;
    /**
     * Every slot must be filled before contains or setNodeRadius runs, since both dereference each
     * entry.
     */
    protected ControlPoint[] nodes;
    /**
     * Set by contains and read by setTransformFrom; both methods are synchronized on this object.
     */
    private ControlPoint selectedNode;
    protected PointF[] points;
    /**
     * Reassigned to a fresh RectF by each rect helper, so a rect returned earlier is not
     * overwritten by a later call.
     */
    private RectF scratchRect;
    protected Segment[] cells;
    /**
     * Value of selectedNode at the moment it was picked; setTransformFrom adds offsets to this
     * rather than to the current value.
     */
    private float selectedCoord;
    private Bitmap cachedBitmap;
    private int bitmapSize;
    /**
     * Next free slot in nodes for addCell; a subclass that fills slots itself must move it past
     * them first.
     */
    int nodeCount;

    public CellLayout(int cellCount) {
        super(null, -1, -1);
        cells = new Segment[cellCount];
        scratchRect = new RectF();
        bitmapSize = 120;
    }

    /**
     * Edge values come from the segment's four points; with inset, each edge moves inward by its
     * own point's hit radius. Example: a 0..0.5 span whose points both have radius 0.04 becomes
     * 0.04..0.46.
     */
    private RectF insetCellRect(Segment segment, boolean inset) {
        scratchRect = new RectF();
        scratchRect.left = segment.startPoint.value + (inset ? segment.startPoint.getHitRadius() : 0);
        scratchRect.top = segment.leftHandle.value + (inset ? segment.leftHandle.getHitRadius() : 0);
        scratchRect.right = segment.rightHandle.value - (inset ? segment.rightHandle.getHitRadius() : 0);
        scratchRect.bottom = segment.endPoint.value - (inset ? segment.endPoint.getHitRadius() : 0);
        return scratchRect;
    }

    private RectF cellRect(Segment segment) {
        RectF rect = new RectF();
        scratchRect = rect;
        rect.left = segment.startPoint.value;
        rect.top = segment.leftHandle.value;
        rect.right = segment.rightHandle.value;
        rect.bottom = segment.endPoint.value;
        return rect;
    }

    /**
     * Paints a white background, then each cell in array order as a dark rect inset by the point
     * radii, so white gaps show between cells and later cells cover earlier ones. Fractions are
     * scaled by w and h and truncated: 0.46 * 120 = 55.2 becomes 55.
     */
    private void drawCells(Canvas canvas, int w, int h) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPaint(paint);

        for (Segment cell : cells) {
            // An outlined layout first clears the cell's full rect to white, so a cell that
            // overlaps earlier cells gets a white margin around its dark body.
            if (isOutlined()) {
                paint.setColor(0xFFFFFFFF);
                RectF r1 = insetCellRect(cell, false);
                canvas.drawRect((int) (r1.left * w), (int) (r1.top * h),
                        (int) (r1.right * w), (int) (r1.bottom * h), paint);
            }
            paint.setColor(0xFF313131);
            RectF r = insetCellRect(cell, true);
            canvas.drawRect((int) (r.left * w), (int) (r.top * h),
                    (int) (r.right * w), (int) (r.bottom * h), paint);
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String[] getTags() {
        return new String[0];
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Default is not outlined
     */
    public boolean isOutlined() {
        return false;
    }

    /**
     * Returns the index of the cell whose un-inset rect strictly contains the point, or -1. y is
     * flipped with 1 - y before the test, and cells are scanned from the last one, so where cells
     * overlap, the one drawn last wins. A point exactly on an edge hits nothing.
     */
    public int findCellAt(float x, float y) {
        y = 1 - y;
        RectF rect;
        for (int i = cells.length - 1; i >= 0; i--) {
            rect = cellRect(cells[i]);
            if (rect.left < x && rect.right > x &&
                    rect.top < y && rect.bottom > y) {
                return i;
            }
        }
        return -1;
    }

    public boolean isHighlighted(int index) {
        return false;
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public synchronized boolean contains(float lastX, float lastY) {
        // A miss clears any earlier selection, so a following setTransformFrom moves nothing.
        selectedNode = null;
        int i = nodes.length;
        // Scans from the end, so among overlapping points the one latest in nodes is taken.
        while (--i >= 0) {
            if (nodes[i].contains(lastX, lastY)) {
                selectedNode = nodes[i];
                selectedCoord = selectedNode.value;
                break;
            }
        }
        return selectedNode != null;
    }

    @Override
    public synchronized boolean setTransformFrom(TouchHandler.RenderState renderState, int mode, int smoothMode) {
        // Both candidate values are offsets from the value captured in contains, measured as
        // fractions of the view. A deltaX of 250 on a 1000-wide view gives selectedCoord + 0.25,
        // while deltaY is subtracted. setViewSize must have been called first.
        if (selectedNode != null) {
            selectedNode.setClamped(selectedCoord + renderState.getDeltaX() / getViewWidth(),
                    selectedCoord - renderState.getDeltaY() / getViewHeight());
        }
        // Returns true whether or not a point was selected.
        return true;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void setViewSize(float width, float height) {
        setViewWidth(width);
        setViewHeight(height);
    }

    /**
     * Copies src into the start of nodes; nodes must be at least src.length long, or arraycopy
     * throws.
     */
    protected void copyNodes(ControlPoint[] nodes, ControlPoint... src) {
        System.arraycopy(src, 0, nodes, 0, src.length);
    }

    /**
     * Builds a free-standing cell from four new points and appends them to nodes at nodeCount,
     * advancing it by 4, so nodes needs four free slots. start and end are flagged true and are
     * each other's upper and lower bound; left and right are flagged false and bound each other
     * the same way. Each point's prev and next are the two points of the other pair.
     */
    protected Segment addCell(float start, float end, float left, float right) {
        ControlPoint cStartPoint = new ControlPoint(start, true);
        ControlPoint cEndPoint = new ControlPoint(end, true);
        ControlPoint cLeftNode = new ControlPoint(left, false);
        ControlPoint cRightNode = new ControlPoint(right, false);
        setHorizontalLinks(cStartPoint, cLeftNode, cRightNode);
        setStartLinks(cStartPoint, cEndPoint);
        setHorizontalLinks(cEndPoint, cLeftNode, cRightNode);
        setEndLinks(cEndPoint, cStartPoint);
        setHorizontalLinks(cLeftNode, cStartPoint, cEndPoint);
        setStartLinks(cLeftNode, cRightNode);
        setHorizontalLinks(cRightNode, cStartPoint, cEndPoint);
        setEndLinks(cRightNode, cLeftNode);
        nodes[nodeCount++] = cStartPoint;
        nodes[nodeCount++] = cEndPoint;
        nodes[nodeCount++] = cLeftNode;
        nodes[nodeCount++] = cRightNode;
        return new Segment(cLeftNode, cStartPoint, cRightNode, cEndPoint);
    }

    /**
     * Returns left and top plus width and height, not right and bottom: the right field holds
     * right - left and the bottom field holds bottom - top. Example: rect edges 0.25 and 0.75 give
     * left 0.25 and width 0.5. An index out of range returns an all-zero rect.
     */
    public RectF getCellRect(int index) {
        RectF rect = new RectF();
        scratchRect = rect;
        if (index >= 0 && index < cells.length) {
            Segment cell = cells[index];
            rect.left = cell.startPoint.value;
            rect.top = cell.leftHandle.value;
            rect.right = cell.rightHandle.value - rect.left;
            rect.bottom = cell.endPoint.value - rect.top;
        }
        return rect;
    }

    /**
     * Like getCellRect but inset by each point's hit radius, with the radius scaled down along the
     * longer view side so the inset matches in pixels on both axes. Example: a 2000 by 1000 view
     * gives scaleX 0.5, so a 0..0.5 span with radius 0.01 gets left 0.005 and width 0.5 - 0.005 -
     * 0.005 = 0.49. With a zero view side, both scales stay 1.
     */
    public synchronized RectF getScaledCellRect(int index) {
        scratchRect = new RectF();
        float scaleX = 1, scaleY = 1;
        if (getViewHeight() != 0 && getViewWidth() != 0) {
            if (getViewWidth() > getViewHeight()) {
                scaleX = getViewHeight() / getViewWidth();
            } else {
                scaleY = getViewWidth() / getViewHeight();
            }
        }
        if (index >= 0 && index < cells.length) {
            Segment cell = cells[index];
            scratchRect.left = cell.startPoint.value + cell.startPoint.getHitRadius() * scaleX;
            scratchRect.top = cell.leftHandle.value + cell.leftHandle.getHitRadius() * scaleY;
            scratchRect.right = cell.rightHandle.value - scratchRect.left - cell.rightHandle.getHitRadius() * scaleX;
            scratchRect.bottom = cell.endPoint.value - scratchRect.top - cell.endPoint.getHitRadius() * scaleY;
        }
        return scratchRect;
    }

    /**
     * prev and next hold the two perpendicular points that bound this edge's extent, with MIN_NODE
     * or MAX_NODE used where the edge runs to the canvas side.
     */
    protected void setHorizontalLinks(ControlPoint point, ControlPoint left, ControlPoint right) {
        point.prev = left;
        point.next = right;
    }

    /**
     * upperBounds lists the same-axis points with larger values next to pt; setEndLinks fills
     * lowerBounds with the smaller ones.
     */
    protected void setStartLinks(ControlPoint pt, ControlPoint... start) {
        pt.upperBounds = start;
    }

    protected void setEndLinks(ControlPoint pt, ControlPoint... end) {
        pt.lowerBounds = end;
    }

    @Override
    public Bitmap getBitmap() {
        // Built once and cached; a later setBitmapSize does not rebuild an existing bitmap.
        if (cachedBitmap == null) {
            cachedBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(cachedBitmap);
            float origLineWidth = lineWidth;
            // Draws the thumbnail with a .04 radius, 4.8 pixels per edge at the default size of
            // 120, then restores the previous radius on every point.
            setNodeRadius(lineWidth = .04f);
            drawCells(canvas, bitmapSize, bitmapSize);
            setNodeRadius(lineWidth = origLineWidth);
            Matrix matrix = new Matrix();
            // Mirrors the image vertically, as findCellAt also flips y with 1 - y.
            matrix.preScale(1, -1);
            Bitmap result = Bitmap.createBitmap(cachedBitmap, 0, 0, cachedBitmap.getWidth(), cachedBitmap.getHeight(), matrix, true);
            // createBitmap may return the source itself, so the original is recycled only when a
            // separate copy came back.
            if (cachedBitmap != result) {
                cachedBitmap.recycle();
            }
            cachedBitmap = result;
        }
        return cachedBitmap;
    }

    public void sortCells() {
        Arrays.sort(cells, (segmentA, segmentB) -> compareCellPosition(segmentA, segmentB));
    }

    /**
     * A cell lying wholly at larger vertical values than the other sorts first. Cells that overlap
     * vertically sort by horizontal position, smaller first, and cells overlapping on both axes
     * compare equal. Example: spans 0..0.5 and 0.5..1 give 0.5 <= 0.5, so the first one sorts
     * after the second.
     */
    private int compareCellPosition(Segment segmentA, Segment segmentB) {
        RectF rect1 = cellRect(segmentA);
        RectF rect2 = cellRect(segmentB);
        if (rect1.bottom <= rect2.top) {
            return 1;
        } else if (rect2.bottom <= rect1.top) {
            return -1;
        } else if (rect1.right <= rect2.left) {
            return -1;
        } else if (rect2.right <= rect1.left) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getShaderSource() {
        // GLSL snippet: a negative splitMode samples inputImageTextureSplit, zero keeps texel, and
        // a positive value mixes 40% of texel with 0.6 gray.
        return "if(splitMode<0){\n" +
                "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
                "}else if(splitMode==0){\n" +
                "\t//render camera\n" +
                "}else{\n" +
                "\ttexel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
                "}\n";
    }

    @Override
    public int getCellCount() {
        return cells.length;
    }

    @Override
    public int getImageCount() {
        return getCellCount();
    }

    @Override
    public void setSize(int size) {
        setBitmapSize(size);
    }

    /** The space between the cells, a fraction of the canvas; half of it borders the canvas. */
    public void setCellSpacing(float spacing) {
        // Each point's radius is half the spacing. With spacing 0.02, two neighbouring cells each
        // inset by 0.01 leave a 0.02 gap, and a cell at the canvas side is inset by 0.01.
        setNodeRadius(spacing / 2);
    }

    public void setCanvasSize(float width, float height) {
        setViewSize(width, height);
    }

    @Override
    public void setBitmapSize(int size) {
        this.bitmapSize = size;
    }

    /**
     * Updates lineWidth and every point in nodes; MIN_NODE and MAX_NODE keep their radius.
     */
    @Override
    public void setNodeRadius(float radius) {
        lineWidth = radius;
        for (ControlPoint p : nodes) {
            p.setRadius(radius);
        }
    }

}
