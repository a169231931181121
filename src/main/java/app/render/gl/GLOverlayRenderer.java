/*
 * Draws a multi-cell video preview with OpenGL. Each frame, onReady first draws a full-view
 * background layer, then draws one FrameRenderer per layout cell inside that cell's viewport. When
 * the background type is 4, the background's input texture is refreshed beforehand by drawing
 * mainOverlay into a 150x150 offscreen framebuffer. onMySurfaceCreated must run before any
 * drawing, since it builds the background, the framebuffer and the renderers. Changes made from
 * other threads are posted to the GL thread with queueEvent. Rotate, mirror and flip act on one
 * cell, or on every cell when the index is negative, and also on mainOverlay when there is only
 * one cell.
 */
package app.render.gl;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import app.curve.CellLayout;
import app.curve.DefaultCellLayout;

import app.draft.DraftUtils;

import app.preview.FrameRenderer;
import app.preview.PreviewGLSurfaceView;

import app.slideshow.SlideshowConfig;

import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;

import app.util2.AngleUtils;

import app.video.filter.BlurBackgroundLayer;
import app.video.filter.StickerOverlay;
import app.video.filter.VideoRotateFilter;

import effects.FramebufferTexture;

import overlays.GifOverlay;

import logging.Logger;

import model.Thumbnail;

import playback.PlaybackCallbacks;

import project.VideoConfig;

import touch.TouchHandler;

public class GLOverlayRenderer extends PreviewGLSurfaceView {
    /**
     * Scale mode handed to the cell renderers: setLayout sets it to 0 for a one-cell layout and 1
     * otherwise, and toggleDrawMode switches it.
     */
    private int drawMode = 0;
    private FrameRenderer mainOverlay;
    /**
     * Starts as a default layout with zero spacing until setLayout replaces it.
     */
    private CellLayout layout;
    /**
     * Offscreen target that onReady fills with mainOverlay. The background layer samples its
     * texture in background type 4.
     */
    private FramebufferTexture backgroundTexture;
    /**
     * Last type passed to setBackground. onReady checks it to decide whether to refresh the
     * offscreen texture.
     */
    private int backgroundType;
    /**
     * Per-cell renderers, indexed directly by layout cell index. onMySurfaceCreated fills it with
     * five entries.
     */
    private final List<ImageTransform> videoOverlays = new ArrayList<>();

    public GLOverlayRenderer(Context context, PlaybackCallbacks editorCallback, StringBuilder builder) {
        super(context, editorCallback, builder);
        layout = new DefaultCellLayout();
        layout.setCellSpacing(0.0f);
    }

    /**
     * The renderer takes the drawMode current at creation. updateOverlayRect sets it again
     * whenever cells are resized.
     */
    private FrameRenderer createOverlay() {
        FrameRenderer overlay = new FrameRenderer();
        overlay.setScaleMode(drawMode);
        overlay.reapplyOverlays();
        return overlay;
    }


    /**
     * Runs on the GL thread. It passes this view, the floating overlays and the current view size
     * to DraftUtils, which applies the draft.
     */
    private void renderOverlays(List configClones, VideoConfig originalState) {
        DraftUtils.applyDraftToRenderer(this, configClones, this.floatingOverlays, originalState, this.viewWidth, this.viewHeight);
    }

    /**
     * Runs on the GL thread after queueOverlayUpdate. A negative layout index updates every
     * renderer in the list, including ones past the layout's cell count. onLayoutUpdated fires
     * only for a non-null thumbnail, but onFinish always fires, closing the onStart call made when
     * the update was queued.
     */
    private void applyOverlayState(Thumbnail thumbnail, int targetLayoutIndex, int targetTextureIndex) {
        if (thumbnail != null) {
            if (targetLayoutIndex < 0) {
                for (ImageTransform it : videoOverlays) {
                    FrameRenderer content = (FrameRenderer) it;
                    content.setFrameIndex(targetTextureIndex);
                    content.setOverlays(thumbnail);
                }
            } else {
                ((FrameRenderer) videoOverlays.get(targetLayoutIndex)).setFrameIndex(targetTextureIndex);
                ((FrameRenderer) videoOverlays.get(targetLayoutIndex)).setOverlays(thumbnail);
            }
            ((PlaybackCallbacks) this.listener).onLayoutUpdated();
        }
        this.listener.onFinish();
    }

    /**
     * Called on the GL thread for background types 2 and 3. The argument must be a Thumbnail.
     */
    private void applyBackground(Object thumbnail) {
        this.background.setOverlays((Thumbnail) thumbnail);
    }


    /**
     * Treats the scaled cell rect's right and bottom as width and height fractions of the view.
     * For example, a 1080x1920 view with right 0.5 and bottom 0.25 gives a 540x480 cell.
     * updateMatrix then recomputes the renderer's matrix for that size.
     */
    private void updateOverlayRect(int targetLayoutIndex) {
        final RectF cellRect = layout.getScaledCellRect(targetLayoutIndex);
        final ImageTransform imageTransform = this.videoOverlays.get(targetLayoutIndex);
        imageTransform.setScaleMode(drawMode);
        int cellHeight = (int) (this.viewHeight * cellRect.bottom);
        int cellWidth = (int) (this.viewWidth * cellRect.right);
        imageTransform.setViewHeight(cellHeight);
        imageTransform.setViewWidth(cellWidth);
        ((FrameRenderer) imageTransform).updateMatrix();
    }

    @Override
    public void onLayersChanged(SlideshowConfig state, final List<Thumbnail> renderedConfig) {
        final VideoConfig originalState = (VideoConfig) state;
        // Deferred to the GL thread because applying the draft touches renderer state.
        queueEvent(() -> GLOverlayRenderer.this.renderOverlays(renderedConfig, originalState));
    }

    @Override
    public void rotateVideo(int targetTextureIndex) {
        // mainOverlay feeds the background texture, so it follows the rotation when there is one
        // cell or when every cell is rotated.
        if (getLayoutCount() == 1 || targetTextureIndex < 0) {
            this.mainOverlay.rotate90();
        }
        if (targetTextureIndex < 0) {
            for (ImageTransform it : this.videoOverlays) {
                it.rotate90();
            }
        } else {
            this.videoOverlays.get(targetTextureIndex).rotate90();
        }
        super.rotateVideo(targetTextureIndex);
    }

    @Override
    protected void updateTexture(SurfaceTexture surfaceTexture) {
        super.updateTexture(surfaceTexture);
        if (surfaceTexture != null) {
            // Every renderer gets the same texture transform from the shared SurfaceTexture.
            // Nothing is copied when the texture is null.
            surfaceTexture.getTransformMatrix(this.mainOverlay.getStMatrix());
            for (ImageTransform overlay : this.videoOverlays) {
                surfaceTexture.getTransformMatrix(((FrameRenderer) overlay).getStMatrix());
            }
        }
    }

    @Override
    public void onScaleChanged(float scaleX, float scaleY) {
        for (ImageTransform imageTransform : videoOverlays) {
            float radians = AngleUtils.toRadians(imageTransform.getOrientation());
            // Bounding box of the content after rotation. At 90 degrees with scale 1920x1080, cos
            // is 0 and sin is 1, giving 1080x1920. At 45 degrees, both sides are about 0.707 ×
            // 3000 ≈ 2121.
            float contentWidth = (float) ((Math.abs(Math.cos(radians)) * scaleX) + (Math.abs(Math.sin(radians)) * scaleY));
            float contentHeight = (float) ((Math.abs(Math.sin(radians)) * scaleX) + (Math.abs(Math.cos(radians)) * scaleY));
            imageTransform.setContentWidth(contentWidth);
            imageTransform.setContentHeight(contentHeight);
            imageTransform.setOriginalWidth(scaleX);
            imageTransform.setOriginalHeight(scaleY);
            ((FrameRenderer) imageTransform).updateMatrix();
        }
        this.mainOverlay.setOriginalWidth(scaleX);
        this.mainOverlay.setOriginalHeight(scaleY);
        // mainOverlay only swaps the sides: orientations that are multiples of 180 keep them, and
        // any other orientation swaps them, with no diagonal bounding box.
        if (this.mainOverlay.getOrientation() % 180 == 0) {
            this.mainOverlay.setContentWidth(scaleX);
            this.mainOverlay.setContentHeight(scaleY);
        } else {
            this.mainOverlay.setContentWidth(scaleY);
            this.mainOverlay.setContentHeight(scaleX);
        }
        this.mainOverlay.updateMatrix();
    }

    public void queueOverlayUpdate(final int targetLayoutIndex, final int targetTextureIndex, final Thumbnail overlayRenderer) {
        // onStart is reported at once. The matching onFinish comes from applyOverlayState once the
        // GL thread runs it.
        this.listener.onStart();
        queueEvent(() -> GLOverlayRenderer.this.applyOverlayState(overlayRenderer, targetLayoutIndex, targetTextureIndex));
    }

    public void setBackground(int mediaIndex, Object o) {
        backgroundType = mediaIndex;
        Logger.debug("CmGLSV", "updateBg() bgType:" + mediaIndex);
        // Type 4 points the background at backgroundTexture, with the blur radius taken from o,
        // and returns early. backgroundType has already been recorded for onReady.
        if (mediaIndex == 4) {
            backgroundTexture.setRadius((Integer) o);
            Logger.debug("CmGLSV", "loadOpTextures updateBg:" + backgroundTexture.getTextureId());
            background.clearBoundTextures();
            background.setParamValue(0.5f);
            background.setBlurStrength(1.0f);
            background.setInputTextureId(this.backgroundTexture.getTextureId());
            return;
        }
        if (mediaIndex == 1) {
            this.background.setColor((Integer) o);
        } else if (mediaIndex == 3 || mediaIndex == 2) {
            this.background.setBlurStrength(0.0f);
            queueEvent(() -> GLOverlayRenderer.this.applyBackground(o));
        }
    }


    public void setLayout(Thumbnail cellLayout) {
        layout = (CellLayout) cellLayout;
        layout.setCanvasSize(viewWidth, viewHeight);
        // Cells are sorted before sizing, so later indices refer to the sorted order.
        layout.sortCells();
        // A single cell fills the view with no spacing and drawMode 0. Several cells get 0.02
        // spacing and drawMode 1. This replaces any mode set by toggleDrawMode.
        if (layout.getCellCount() == 1) {
            drawMode = 0;
            layout.setCellSpacing(0.0f);
        } else {
            layout.setCellSpacing(0.02f);
            drawMode = 1;
        }
        for (int i = 0; i < layout.getCellCount(); i++) {
            updateOverlayRect(i);
        }
        ((PlaybackCallbacks) this.listener).onLayoutUpdated();
    }


    @Override
    protected void drawStickers() {
        // Stickers are drawn over the whole view, whatever cell viewport was left from the draw
        // before.
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        for (ImageTransform sticker : this.floatingOverlays) {
            if (sticker != null) {
                // GIF overlays advance to the current playback position instead of calling
                // onUpdate. Without a listener they are not drawn at all.
                if (sticker instanceof GifOverlay) {
                    if (listener != null) {
                        ((GifOverlay) sticker).advanceFrame(((PlaybackCallbacks) listener).getCurrentPositionMs());
                    }
                } else {
                    sticker.onUpdate();
                }
            }
        }
        // Only rotate-filter and sticker selections are reported as progress.
        if (this.selectedOverlay != null && ((this.selectedOverlay instanceof VideoRotateFilter) || (this.selectedOverlay instanceof StickerOverlay))) {
            this.listener.onProgress(this.selectedOverlay);
        }
    }


    public int getDrawMode() {
        return drawMode;
    }

    public int getLayoutCount() {
        return layout.getCellCount();
    }

    public List<ImageTransform> getVideoOverlays() {
        // Returns the field itself, so callers see and can change the same list.
        return videoOverlays;
    }

    @Override
    public void onMySurfaceChanged(boolean needSurfaceChanged) {
        super.onMySurfaceChanged(needSurfaceChanged);
        // Reads viewWidth and viewHeight only after super has handled the surface change.
        mainOverlay.setViewSize(viewWidth, viewHeight);
        layout.setCanvasSize(viewWidth, viewHeight);
        // Re-running setLayout resizes every cell for the new size and again derives drawMode from
        // the cell count.
        setLayout(layout);
    }

    @Override
    protected void onMySurfaceCreated() {
        backgroundTexture = new FramebufferTexture(20);
        backgroundTexture.init();
        backgroundTexture.setupFramebuffer();
        background = new BlurBackgroundLayer();
        background.reapplyOverlays();
        background.setInputTextureId(backgroundTexture.getTextureId());
        ((BlurBackgroundLayer) background).setBlurStrength(1.0f);
        background.setParamValue(0.5f);
        // On the first creation, five renderers are built. On later creations, the existing ones
        // are re-initialised, so their transforms are kept.
        if (videoOverlays.isEmpty()) {
            for (int i = 0; i < 5; i++) {
                videoOverlays.add(createOverlay());
            }
        } else {
            for (ImageTransform it : videoOverlays) {
                ((GlOverlay) it).reapplyOverlays();
            }
        }
        if (mainOverlay == null) {
            mainOverlay = createOverlay();
            // Scale mode 1 and a 150x150 view match the offscreen viewport that onReady draws
            // mainOverlay into.
            mainOverlay.setScaleMode(1);
            mainOverlay.setViewSize(150.0f, 150.0f);
        } else {
            mainOverlay.reapplyOverlays();
        }
        // Called last, once the background and the renderers exist.
        super.onMySurfaceCreated();
    }

    @Override
    protected void onRelease() {
        // Cell renderers release their textures before the base class releases its own resources.
        for (ImageTransform it : videoOverlays) {
            ((GlOverlay) it).clearBoundTextures();
        }
        super.onRelease();
    }

    @Override
    protected GlOverlay createSource(Uri uri, int animationEnabled) {
        // Only URIs that end in ".gif" and contain "/gify" become GifOverlay. Every other URI goes
        // to the base class.
        boolean isGifMedia = uri.toString().endsWith(".gif") && uri.toString().contains("/gify");
        if (isGifMedia) {
            return new GifOverlay(uri);
        }
        return super.createSource(uri, animationEnabled);
    }

    @Override
    protected void onReady() {
        // 배경 타입 4: 메인 오버레이를 150x150 FBO에 그려 배경 텍스처를 갱신
        if (backgroundType == 4 && (drawMode == 0 || layout.getCellCount() > 1)) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, backgroundTexture.getFramebufferId());
            GLES20.glViewport(0, 0, 150, 150);
            mainOverlay.onUpdate();
            backgroundTexture.onUpdate();
        }

        // 배경을 화면 전체에 그림
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, (int) this.viewWidth, (int) this.viewHeight);
        this.background.onUpdate();

        // 각 셀 영역에 비디오 오버레이를 그림
        for (int i = 0; i < layout.getCellCount(); i++) {
            RectF cellRect = layout.getScaledCellRect(i);
            float width = cellRect.right * this.viewWidth;
            float height = cellRect.bottom * this.viewHeight;
            // Cells whose scaled size is zero in either direction are skipped.
            if (width > 0.0f && height > 0.0f) {
                // A highlighted cell first has the background redrawn, cropped to its unscaled
                // rect. resetCrop afterwards keeps the crop from affecting the next full-view
                // background draw.
                if (layout.isHighlighted(i)) {
                    RectF cellRegion = layout.getCellRect(i);
                    GLES20.glViewport((int) (cellRegion.left * this.viewWidth), (int) (cellRegion.top * this.viewHeight), (int) (cellRegion.right * this.viewWidth), (int) (cellRegion.bottom * this.viewHeight));
                    this.background.setCropRect(cellRegion);
                    this.background.onUpdate();
                    this.background.resetCrop();
                }
                GLES20.glViewport((int) (cellRect.left * this.viewWidth), (int) (cellRect.top * this.viewHeight), (int) width, (int) height);
                // Drawn after the background, so the video sits on top inside the scaled cell.
                this.videoOverlays.get(i).onUpdate();
            }
        }
    }

    @Override
    protected ImageTransform findVideoOverlayAt(TouchHandler.TouchPoint touchPoint) {
        // The touch is normalised to 0..1 by the view size. A negative cell index means no cell
        // was hit, and null is returned.
        int cellIndex = layout.findCellAt(touchPoint.getX() / viewWidth, touchPoint.getY() / viewHeight);
        return cellIndex >= 0 ? videoOverlays.get(cellIndex) : null;
    }

    @Override
    public void mirrorVideo(int targetTextureIndex) {
        if (getLayoutCount() == 1 || targetTextureIndex < 0) {
            mainOverlay.toggleMirrorX();
        }
        if (targetTextureIndex < 0) {
            for (ImageTransform it : videoOverlays) {
                it.toggleMirrorX();
            }
        } else {
            videoOverlays.get(targetTextureIndex).toggleMirrorX();
        }
        super.mirrorVideo(targetTextureIndex);
    }

    @Override
    public void toggleDrawMode(int targetTextureIndex) {
        // A negative index resizes every cell with the new mode. Otherwise only that cell is
        // resized, although drawMode changes for all of them.
        drawMode = drawMode == 0 ? 1 : 0;
        if (targetTextureIndex < 0) {
            for (int i = 0; i < layout.getCellCount(); i++) {
                updateOverlayRect(i);
            }
        } else {
            updateOverlayRect(targetTextureIndex);
        }
        super.toggleDrawMode(targetTextureIndex);
    }

    @Override
    public void flipVideo(int targetTextureIndex) {
        if (getLayoutCount() == 1 || targetTextureIndex < 0) {
            mainOverlay.toggleMirrorY();
        }
        if (targetTextureIndex < 0) {
            for (ImageTransform it : videoOverlays) {
                it.toggleMirrorY();
            }
        } else {
            videoOverlays.get(targetTextureIndex).toggleMirrorY();
        }
        super.flipVideo(targetTextureIndex);
    }
}
