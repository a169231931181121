package collage.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.effect.Effect;
import android.net.Uri;
import android.opengl.GLES20;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.callback2.EditorCallback;
import app.ui.gl.EffectOverlay;
import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;
import app.video.filter.BlurBackgroundLayer;
import app.video.filter.DrawingLayer;
import app.video.filter.StickerOverlay;
import app.video.filter.VideoRotateFilter;
import model.Thumbnail;
import overlay.BlurOverlay;
import touch.TouchHandler;

/**
 * The editors' GL view: a background layer, the photo overlays, floating text and sticker overlays
 * and a drawing layer, drawn in that order. A touch picks an overlay (the callback's onResult) and a
 * drag or pinch moves, zooms and turns it (onProgress). Photo effects (android.media.effect) run on
 * the GL thread on the photo overlays. Subclasses draw their own scene and pick their own overlay.
 */
public class EditorGlView extends BaseGlView {

    protected final List<ImageTransform> overlays = new CopyOnWriteArrayList<>();
    protected final List<ImageTransform> floatingOverlays = new CopyOnWriteArrayList<>();
    protected ImageTransform selectedOverlay;
    protected BlurBackgroundLayer background;
    protected DrawingLayer drawingLayer;
    protected int canvasWidth;
    protected int canvasHeight;
    protected int strokeWidth = 6;
    protected float borderWidth;
    protected float borderRadius;
    protected boolean exportMode;
    protected boolean overlayRotate = true;
    private boolean surfaceReady;
    private int blendMode;
    private float downX;
    private float downY;
    private float startOffsetX;
    private float startOffsetY;
    private float startZoom;
    private float startRotation;
    private float startDistance;
    private float startAngle;

    public EditorGlView(Context context, EditorCallback callback, StringBuilder log) {
        super(context, callback, log);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        onMySurfaceCreated();
        listener.onPrepared();
        listener.onEnabledChanged(true);
    }

    /** Makes the GL objects of the scene; the view's subclasses add theirs. */
    protected void onMySurfaceCreated() {
        background = new BlurBackgroundLayer();
        background.reapplyOverlays();
        drawingLayer = new DrawingLayer();
        drawingLayer.reapplyOverlays();
        surfaceReady = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        canvasWidth = width;
        canvasHeight = height;
        onMySurfaceChanged(true);
        listener.onCancel();
    }

    /** Sizes the scene to the view. */
    public void onMySurfaceChanged(boolean changed) {
        background.setViewSize(viewWidth, viewHeight);
        drawingLayer.setViewSize(viewWidth, viewHeight);
        updateOverlays(changed);
        for (ImageTransform overlay : floatingOverlays) {
            loadOverlay(overlay);
        }
    }

    /** Loads the overlays not loaded yet and sizes them all to the view. */
    protected void updateOverlays(boolean changed) {
        for (ImageTransform overlay : overlays) {
            loadOverlay(overlay);
        }
    }

    private void loadOverlay(ImageTransform overlay) {
        GlOverlay glOverlay = (GlOverlay) overlay;
        if (!glOverlay.isTextureLoaded()) {
            glOverlay.setOverlays(operations);
            overlay.onViewSizeChanged(canvasWidth, canvasHeight);
        }
        overlay.setViewSize(viewWidth, viewHeight);
    }

    @Override
    protected void drawFrame() {
        if (!surfaceReady) {
            return;
        }
        updateOverlays(false);
        drawScene();
        for (ImageTransform overlay : floatingOverlays) {
            loadOverlay(overlay);
        }
        drawStickers();
        drawingLayer.onUpdate();
    }

    /** Draws the floating text and sticker overlays. */
    protected void drawStickers() {
        for (ImageTransform overlay : floatingOverlays) {
            overlay.onUpdate();
        }
    }

    /** The background, then each photo overlay. */
    protected void drawScene() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        background.onUpdate();
        for (ImageTransform overlay : overlays) {
            overlay.onUpdate();
        }
    }

    /** A PBO capture renders the scene offscreen at the view's size; otherwise the next frame is read back. */
    @Override
    public void requestCapture(boolean pbo) {
        if (pbo) renderAtSize((int) viewWidth, (int) viewHeight);
        else super.requestCapture(false);
    }

    /** Renders the scene offscreen at the given size and hands the picture to the callback's onFrame. */
    public void renderAtSize(int width, int height) {
        exportMode = true;
        renderAsync(width, height, (w, h) -> {
            GLES20.glViewport(0, 0, w, h);
            drawScene();
        }, bitmap -> {
            exportMode = false;
            listener.onFrame(bitmap);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                ImageTransform touched = findTouchedOverlay(new TouchHandler.TouchPoint(downX, downY));
                if (touched != selectedOverlay) {
                    selectedOverlay = touched;
                    listener.onResult(selectedOverlay);
                }
                startGesture(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedOverlay != null) {
                    moveSelected(event);
                    requestRender();
                    listener.onProgress(selectedOverlay);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startGesture(event);
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(keep);
                downY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent event) {
        if (selectedOverlay == null) {
            return;
        }
        downX = event.getX();
        downY = event.getY();
        startOffsetX = selectedOverlay.getOffsetX();
        startOffsetY = selectedOverlay.getOffsetY();
        startZoom = selectedOverlay.getZoom();
        startRotation = selectedOverlay.getRotation();
        if (event.getPointerCount() > 1) {
            startDistance = distance(event);
            startAngle = angle(event);
        }
    }

    private void moveSelected(MotionEvent event) {
        TouchHandler.RenderState state;
        if (event.getPointerCount() > 1 && startDistance > 0) {
            float zoom = startZoom * distance(event) / startDistance;
            float rotation = overlayRotate ? startRotation + angle(event) - startAngle : startRotation;
            state = new TouchHandler.RenderState(startOffsetX, startOffsetY, zoom, zoom, rotation, 0, 0);
            selectedOverlay.setTransformFrom(state, 0, 2);
        } else {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            state = new TouchHandler.RenderState(startOffsetX + dx, startOffsetY + dy, startZoom, startZoom, startRotation, dx, dy);
            selectedOverlay.setTransformFrom(state, 0, 1);
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }

    /** The floating overlay under the point, else the photo overlay that the view picks. */
    public ImageTransform findTouchedOverlay(TouchHandler.TouchPoint point) {
        ImageTransform overlay = findOverlayAt(floatingOverlays, point);
        if (overlay != null) {
            moveToTop(floatingOverlays, overlay);
        }
        return pickOverlayOrDefault(overlay, point);
    }

    /** The given overlay, or the photo overlay to select when none was hit. */
    protected ImageTransform pickOverlayOrDefault(ImageTransform overlay, TouchHandler.TouchPoint point) {
        return overlay;
    }

    /** The topmost overlay of the list under the point (view pixels), or null. */
    protected ImageTransform findOverlayAt(List<ImageTransform> list, TouchHandler.TouchPoint point) {
        for (int i = list.size() - 1; i >= 0; i--) {
            ImageTransform overlay = list.get(i);
            if (overlay.contains(point.getX() - viewWidth / 2.0f, point.getY() - viewHeight / 2.0f)) {
                return overlay;
            }
        }
        return null;
    }

    protected void moveToTop(List<ImageTransform> list, ImageTransform overlay) {
        list.remove(overlay);
        list.add(overlay);
    }

    public List<ImageTransform> getOverlays() {
        return overlays;
    }

    public void setSelectedOverlay(ImageTransform overlay) {
        selectedOverlay = overlay;
    }

    /** Blurred backgrounds made from the photos shown, a new list on each call. */
    public List<Thumbnail> getBlurBgOps() {
        List<Thumbnail> items = new ArrayList<>();
        for (ImageTransform overlay : overlays) {
            if (overlay instanceof BlurOverlay && ((BlurOverlay) overlay).getImageItem() != null) {
                items.add(((BlurOverlay) overlay).getImageItem());
            }
        }
        return items;
    }

    public ImageTransform getSelectedOverlay() {
        return selectedOverlay;
    }

    public void clearSelection() {
        selectedOverlay = null;
        requestRender();
    }

    public void setOverlays(List<ImageTransform> list) {
        overlays.clear();
        if (list != null) {
            overlays.addAll(list);
        }
        requestRender();
    }

    /** Adds a photo overlay for each uri. */
    public void addOverlays(Uri... uris) {
        for (Uri uri : uris) {
            overlays.add(new EffectOverlay(uri, 0, 0, 1));
        }
        requestRender();
    }

    /** Puts the photos into the overlays that have none yet. */
    public void setBackgroundImages(Uri... uris) {
        addOverlays(uris);
    }

    /** Replaces the photo of the selected overlay, or of the first one. */
    public void setSelectedUri(Uri uri) {
        ImageTransform target = selectedOverlay != null && overlays.contains(selectedOverlay) ? selectedOverlay
                : overlays.isEmpty() ? null : overlays.get(0);
        if (target == null) {
            addOverlays(uri);
            return;
        }
        target.setUri(uri);
        ((GlOverlay) target).setTextureLoaded(false);
        requestRender();
    }

    public void swapOverlays(int first, int second) {
        ImageTransform firstOverlay = overlays.get(first);
        overlays.set(first, overlays.get(second));
        overlays.set(second, firstOverlay);
        requestRender();
    }

    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (ImageTransform overlay : overlays) {
            if (overlay.getUri() == null) {
                count++;
            }
        }
        return count;
    }

    public boolean areOverlaysEmpty() {
        return getNumOfEmptyOverlays() == overlays.size();
    }

    /** The part of the view that the selected photo fills, in view units; the whole view here. */
    public RectF getViewPort() {
        return new RectF(0, 0, 1, 1);
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        requestRender();
    }

    public void setBorderRadius(float radius) {
        borderRadius = radius;
        requestRender();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setEnableOverlayRotate(boolean enabled) {
        overlayRotate = enabled;
        for (ImageTransform overlay : floatingOverlays) {
            overlay.setRotationEnabled(enabled);
        }
    }

    public void addTextOverlay(String imagePath, String text) {
        floatingOverlays.add(new VideoRotateFilter(Uri.fromFile(new java.io.File(imagePath)), text));
        requestRender();
    }

    /** Adds a sticker for each asset path. */
    public void addStickerFiles(String[] paths) {
        for (String path : paths) {
            floatingOverlays.add(new StickerOverlay(Uri.parse("file:///android_asset/" + path), 1));
        }
        requestRender();
    }

    public int getStickerCount() {
        int count = 0;
        for (ImageTransform overlay : floatingOverlays) {
            if (overlay instanceof StickerOverlay) {
                count++;
            }
        }
        return count;
    }

    public void removeTextOverlay(ImageTransform overlay) {
        removeOverlay(overlay);
    }

    public void removeStickerOverlay(ImageTransform overlay) {
        removeOverlay(overlay);
    }

    public void removeOverlay(ImageTransform overlay) {
        floatingOverlays.remove(overlay);
        if (selectedOverlay == overlay) {
            selectedOverlay = null;
        }
        listener.onInfo(overlay);
        requestRender();
    }

    /** The background: a colour, or a texture item drawn over it. */
    public void applyBackground(Thumbnail item, int color) {
        queueEvent(() -> {
            background.setColor(color);
            if (item != null) {
                background.setOverlays(item);
            }
            requestRender();
        });
    }

    /** Steps the background through colour, single picture and tiled picture. */
    public void cycleBlendMode() {
        queueEvent(() -> {
            blendMode = (blendMode + 1) % 3;
            background.setParamValue(blendMode * 0.5f);
            requestRender();
        });
    }

    /** Shows the effect on the photos until it is finished or cancelled. */
    public void applyEffect(Effect effect) {
        queueEvent(() -> {
            for (ImageTransform overlay : overlays) {
                if (overlay instanceof EffectOverlay) {
                    ((EffectOverlay) overlay).applyEffect(effect);
                }
            }
            requestRender();
        });
    }

    /** Applies the effect to the photos for good. */
    public void applyEffectDirect(Effect effect) {
        applyEffect(effect);
        finishEffect();
    }

    public void cancelEffect() {
        queueEvent(() -> {
            for (ImageTransform overlay : overlays) {
                if (overlay instanceof EffectOverlay) {
                    ((EffectOverlay) overlay).cancelEffect();
                }
            }
            requestRender();
        });
    }

    public void finishEffect() {
        queueEvent(() -> {
            for (ImageTransform overlay : overlays) {
                if (overlay instanceof EffectOverlay) {
                    ((EffectOverlay) overlay).swapTextures();
                }
            }
            requestRender();
        });
    }

    /** Shows the drawing while it is edited. */
    public void setDrawingBitmap(Bitmap bitmap) {
        loadDrawing(bitmap);
    }

    /** Puts the drawing into the picture. */
    public void loadDrawing(Bitmap bitmap) {
        queueEvent(() -> {
            drawingLayer.setBitmap(bitmap);
            drawingLayer.onViewSizeChanged(canvasWidth, canvasHeight);
            drawingLayer.setViewSize(viewWidth, viewHeight);
            requestRender();
        });
    }

    public void clearDrawing() {
        queueEvent(() -> {
            drawingLayer.reset();
            requestRender();
        });
    }
}
