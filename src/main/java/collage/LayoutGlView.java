package collage;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES20;

import app.callback2.EditorCallback;
import app.curve.CellLayout;
import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;
import app.video.filter.BackgroundLayer;
import collage.render.EditorGlView;
import model.Thumbnail;
import overlay.PartOverlay;
import touch.TouchHandler;

/**
 * The grid collage: a cell layout (app.curve) whose cells each show a photo (a PartOverlay) drawn
 * in the cell's rectangle, inset by the border width, over the background. While editing, the
 * layout's split lines can be dragged.
 */
public class LayoutGlView extends EditorGlView {

    private CellLayout layout;
    private boolean editing;
    private int selectedCell = -1;
    private BackgroundLayer cellFill;

    public LayoutGlView(Context context, EditorCallback callback, StringBuilder log) {
        super(context, callback, log);
        borderWidth = 0.02f;
    }

    public void setLayout(Thumbnail layout) {
        this.layout = (CellLayout) layout;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** Gives each cell of the layout a photo overlay, keeping the photos already shown. */
    public void rebuild() {
        layout.setNodeRadius(borderWidth / 2);
        layout.setViewSize(viewWidth, viewHeight);
        while (overlays.size() < layout.getCellCount()) {
            overlays.add(createPart(null));
        }
        for (int i = 0; i < overlays.size(); i++) {
            ((PartOverlay) overlays.get(i)).setPartIndex(i);
        }
        selectedCell = -1;
        requestRender();
    }

    private PartOverlay createPart(Uri uri) {
        PartOverlay part = new PartOverlay(getContext(), 0, uri, 0);
        part.setPartIndex(overlays.size());
        return part;
    }

    @Override
    public void addOverlays(Uri... uris) {
        for (Uri uri : uris) {
            overlays.add(createPart(uri));
        }
        if (layout != null) {
            rebuild();
        }
    }

    /**
     * Swaps the photos of two cells; each part then takes the index of the cell it fills, and the second cell stays
     * selected, as the part menu's helper takes it.
     */
    @Override
    public void swapOverlays(int first, int second) {
        super.swapOverlays(first, second);
        rebuild();
        selectedCell = second;
        selectedOverlay = overlays.get(second);
    }

    /** Puts the photo into the selected cell, or the first empty one. */
    public void replaceImage(Uri uri) {
        int index = selectedCell;
        for (int i = 0; index < 0 && i < overlays.size(); i++) {
            if (overlays.get(i).getUri() == null) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }
        ImageTransform part = overlays.get(index);
        part.setUri(uri);
        part.setResetPending(true);
        ((GlOverlay) part).setTextureLoaded(false);
        requestRender();
    }

    @Override
    public void setBackgroundImages(Uri... uris) {
        int next = 0;
        for (ImageTransform part : overlays) {
            if (part.getUri() == null && next < uris.length) {
                part.setUri(uris[next++]);
                ((GlOverlay) part).setTextureLoaded(false);
            }
        }
        requestRender();
    }

    /** True while no cell holds a photo: nothing would be lost, so back leaves without asking (CollageActivity). */
    public boolean areOverlaysEmpty() {
        return getNumOfEmptyOverlays() == cellCount();
    }

    @Override
    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (int i = 0; i < cellCount(); i++) {
            if (overlays.get(i).getUri() == null) {
                count++;
            }
        }
        return count;
    }

    private int cellCount() {
        return layout == null ? 0 : Math.min(layout.getCellCount(), overlays.size());
    }

    /** The selected cell: left, bottom, width and height as fractions of the view, or null. */
    @Override
    public RectF getViewPort() {
        return layout == null || selectedCell < 0 ? null : layout.getCellRect(selectedCell);
    }

    @Override
    public void setBorderWidth(float width) {
        super.setBorderWidth(width);
        if (layout != null) {
            layout.setNodeRadius(width / 2);
        }
    }

    @Override
    protected void onMySurfaceCreated() {
        super.onMySurfaceCreated();
        cellFill = new BackgroundLayer();
        cellFill.reapplyOverlays();
    }

    @Override
    protected void updateOverlays(boolean changed) {
        if (layout != null) {
            layout.setViewSize(viewWidth, viewHeight);
        }
        for (int i = 0; i < cellCount(); i++) {
            RectF cell = layout.getScaledCellRect(i);
            PartOverlay part = (PartOverlay) overlays.get(i);
            if (part.getUri() != null && !part.isTextureLoaded()) {
                part.setOverlays(operations);
                part.onViewSizeChanged((int) (cell.right * viewWidth), (int) (cell.bottom * viewHeight));
            }
            part.setSize((int) (cell.right * viewWidth), (int) (cell.bottom * viewHeight));
        }
    }

    @Override
    protected void drawScene() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        background.onUpdate();
        for (int i = 0; i < cellCount(); i++) {
            RectF cell = layout.getScaledCellRect(i);
            GLES20.glViewport((int) (cell.left * viewWidth), (int) (cell.top * viewHeight),
                    (int) (cell.right * viewWidth), (int) (cell.bottom * viewHeight));
            PartOverlay part = (PartOverlay) overlays.get(i);
            cellFill.setColor(part.getBorderColor());
            cellFill.onUpdate();
            if (part.hasImage()) {
                part.onUpdate();
            }
        }
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
    }

    /** While editing, a split line under the point; else the photo of the cell under it. */
    @Override
    protected ImageTransform pickOverlayOrDefault(ImageTransform overlay, TouchHandler.TouchPoint point) {
        if (overlay != null || layout == null) {
            return overlay;
        }
        float x = point.getX() / viewWidth;
        float y = point.getY() / viewHeight;
        if (editing && layout.contains(x, 1 - y)) {
            selectedCell = -1;
            return layout;
        }
        selectedCell = layout.findCellAt(x, y);
        return selectedCell >= 0 && selectedCell < overlays.size() ? overlays.get(selectedCell) : null;
    }
}
