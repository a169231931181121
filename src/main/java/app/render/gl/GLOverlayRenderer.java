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

import callback.PreviewCallback;

import editor.EditorCallback;

import effects.FramebufferTexture;
import effects.GifOverlay;

import logging.Logger;

import model.Thumbnail;

import state.LayerSnapshot;

import touch.TouchHandler;

public class GLOverlayRenderer extends PreviewGLSurfaceView {
    private int drawMode = 0;
    private FrameRenderer mainOverlay;
    private CellLayout layout;
    private FramebufferTexture backgroundTexture;
    private int backgroundType;
    private final List<ImageTransform> videoOverlays = new ArrayList<>();

    public GLOverlayRenderer(Context context, PreviewCallback editorCallback, StringBuilder builder) {
        super(context, editorCallback, builder);
        layout = new DefaultCellLayout();
        layout.setCellSpacing(0.0f);
    }

    private FrameRenderer createOverlay() {
        FrameRenderer overlay = new FrameRenderer();
        overlay.setDrawMode(drawMode);
        overlay.init();
        return overlay;
    }


    private void renderOverlays(List configClones, LayerSnapshot originalState) {
        DraftUtils.applyLayers(this, configClones, this.stickers, originalState, this.viewWidth, this.viewHeight);
    }

    private void applyOverlayState(Thumbnail thumbnail, int targetLayoutIndex, int targetTextureIndex) {
        if (thumbnail != null) {
            if (targetLayoutIndex < 0) {
                for (ImageTransform it : videoOverlays) {
                    FrameRenderer content = (FrameRenderer) it;
                    content.setTextureIndex(targetTextureIndex);
                    content.setSource(thumbnail);
                }
            } else {
                ((FrameRenderer) videoOverlays.get(targetLayoutIndex)).setTextureIndex(targetTextureIndex);
                ((FrameRenderer) videoOverlays.get(targetLayoutIndex)).setSource(thumbnail);
            }
            ((PreviewCallback) this.callback).onLayoutUpdated();
        }
        this.callback.endUpdate();
    }

    private void applyBackground(Object thumbnail) {
        this.backgroundLayer.setBackgroundImage((Thumbnail) thumbnail);
    }


    private void updateOverlayRect(int targetLayoutIndex) {
        final RectF cellRect = layout.getScaledCellRect(targetLayoutIndex);
        final ImageTransform imageTransform = this.videoOverlays.get(targetLayoutIndex);
        imageTransform.setDrawMode(drawMode);
        int cellHeight = (int) (this.viewHeight * cellRect.bottom);
        int cellWidth = (int) (this.viewWidth * cellRect.right);
        imageTransform.setViewHeight(cellHeight);
        imageTransform.setViewWidth(cellWidth);
        imageTransform.setSquare(cellHeight == cellWidth);
        ((FrameRenderer) imageTransform).updateMatrix();
    }

    @Override
    public void onLayersChanged(SlideshowConfig state, final List<Thumbnail> renderedConfig) {
        final LayerSnapshot originalState = (LayerSnapshot) state;
        queueEvent(() -> GLOverlayRenderer.this.renderOverlays(renderedConfig, originalState));
    }

    @Override
    public void onFilterIndexChanged(int targetTextureIndex) {
        if (getLayoutCount() == 1 || targetTextureIndex < 0) {
            this.mainOverlay.toggleFilter();
        }
        if (targetTextureIndex < 0) {
            for (ImageTransform it : this.videoOverlays) {
                it.toggleFilter();
            }
        } else {
            this.videoOverlays.get(targetTextureIndex).toggleFilter();
        }
        super.onFilterIndexChanged(targetTextureIndex);
    }

    @Override
    protected void updateTexture(SurfaceTexture surfaceTexture) {
        super.updateTexture(surfaceTexture);
        if (surfaceTexture != null) {
            surfaceTexture.getTransformMatrix(this.mainOverlay.getTextureMatrix());
            for (ImageTransform overlay : this.videoOverlays) {
                surfaceTexture.getTransformMatrix(((FrameRenderer) overlay).getTextureMatrix());
            }
        }
    }

    @Override
    public void onScaleChanged(float scaleX, float scaleY) {
        float f, f2;
        for (ImageTransform imageTransform : videoOverlays) {
            float radians = AngleUtils.toRadians(imageTransform.getRotation());
            float cos = (float) (((Math.cos((double) radians) * ((double) scaleX)) + (Math.sin((double) radians) * ((double) scaleY))));
            f2 = (float) (((Math.sin((double) radians) * ((double) scaleX)) + (Math.cos((double) radians) * ((double) scaleY))));
            f = cos;
            imageTransform.setDisplayScaleX(f);
            imageTransform.setDisplayScaleY(f2);
            imageTransform.setScaleX(scaleX);
            imageTransform.setScaleY(scaleY);
            ((FrameRenderer) imageTransform).updateMatrix();
        }
        this.mainOverlay.setScaleX(scaleX);
        this.mainOverlay.setScaleY(scaleY);
        if (this.mainOverlay.getRotation() % 180 == 0) {
            this.mainOverlay.setDisplayScaleX(scaleX);
            this.mainOverlay.setDisplayScaleY(scaleY);
        } else {
            this.mainOverlay.setDisplayScaleX(scaleY);
            this.mainOverlay.setDisplayScaleY(scaleX);
        }
        this.mainOverlay.updateMatrix();
    }

    public void queueOverlayUpdate(final int targetLayoutIndex, final int targetTextureIndex, final Thumbnail overlayRenderer) {
        this.callback.beginUpdate();
        queueEvent(() -> GLOverlayRenderer.this.applyOverlayState(overlayRenderer, targetLayoutIndex, targetTextureIndex));
    }

    public void setBackground(int mediaIndex, Object o) {
        backgroundType = mediaIndex;
        Logger.debug("CmGLSV", "updateBg() bgType:" + mediaIndex);
        if (mediaIndex == 4) {
            backgroundTexture.setSourceIndex((Integer) o);
            Logger.debug("CmGLSV", "loadOpTextures updateBg:" + backgroundTexture.getTextureId());
            backgroundLayer.clearBoundTextures();
            backgroundLayer.setIntensity(0.5f);
            backgroundLayer.setBlurStrength(1.0f);
            backgroundLayer.setInputTextureId(this.backgroundTexture.getTextureId());
            return;
        }
        if (mediaIndex == 1) {
            this.backgroundLayer.setColor((Integer) o);
        } else if (mediaIndex == 3 || mediaIndex == 2) {
            this.backgroundLayer.setBlurStrength(0.0f);
            queueEvent(() -> GLOverlayRenderer.this.applyBackground(o));
        }
    }


    public void setLayout(Thumbnail cellLayout) {
        layout = (CellLayout) cellLayout;
        layout.setCanvasSize(viewWidth, viewHeight);
        layout.sortCells();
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
        ((PreviewCallback) this.callback).onLayoutUpdated();
    }


    @Override
    protected void drawStickers() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        for (ImageTransform sticker : this.stickers) {
            if (sticker != null) {
                if (sticker instanceof GifOverlay) {
                    EditorCallback callback = this.callback;
                    if (callback != null) {
                        ((GifOverlay) sticker).setPlaybackTime(((PreviewCallback) callback).getCurrentTime());
                    }
                } else {
                    sticker.onUpdate();
                }
            }
        }
        if (!this.hideSelection && this.selectedOverlay != null && ((this.selectedOverlay instanceof VideoRotateFilter) || (this.selectedOverlay instanceof StickerOverlay))) {
            drawSelectionFrame();
            this.callback.onSelectionDrawn(this.selectedOverlay);
        }
    }


    public int getDrawMode() {
        return drawMode;
    }

    public int getLayoutCount() {
        return layout.getCellCount();
    }

    public List<ImageTransform> getVideoOverlays() {
        return videoOverlays;
    }

    @Override
    public void onMySurfaceChanged(boolean needSurfaceChanged) {
        super.onMySurfaceChanged(needSurfaceChanged);
        mainOverlay.setViewSize(viewWidth, viewHeight);
        layout.setCanvasSize(viewWidth, viewHeight);
        setLayout(layout);
    }

    @Override
    protected void onMySurfaceCreated2() {
        backgroundTexture = new FramebufferTexture(20);
        backgroundTexture.init();
        backgroundTexture.setupFramebuffer();
        backgroundLayer = new BlurBackgroundLayer();
        backgroundLayer.init();
        backgroundLayer.setInputTextureId(backgroundTexture.getTextureId());
        ((BlurBackgroundLayer) backgroundLayer).setBlurStrength(1.0f);
        backgroundLayer.setIntensity(0.5f);
        if (videoOverlays.isEmpty()) {
            for (int i = 0; i < 5; i++) {
                videoOverlays.add(createOverlay());
            }
        } else {
            for (ImageTransform it : videoOverlays) {
                ((GlOverlay) it).init();
            }
        }
        if (mainOverlay == null) {
            mainOverlay = createOverlay();
            mainOverlay.setDrawMode(1);
            mainOverlay.setViewSize(150.0f, 150.0f);
        } else {
            mainOverlay.init();
        }
        super.onMySurfaceCreated2();
    }

    @Override
    protected void onRelease() {
        for (ImageTransform it : videoOverlays) {
            ((GlOverlay) it).clearBoundTextures();
        }
        super.onRelease();
    }

    @Override
    protected GlOverlay createSource(Uri uri, int animationEnabled) {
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
            GLES20.glBindFramebuffer(36160, backgroundTexture.getFramebufferId());
            GLES20.glViewport(0, 0, 150, 150);
            mainOverlay.onUpdate();
            backgroundTexture.onUpdate();
        }

        // 배경을 화면 전체에 그림
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glViewport(0, 0, (int) this.viewWidth, (int) this.viewHeight);
        this.backgroundLayer.onUpdate();

        // 각 셀 영역에 비디오 오버레이를 그림
        for (int i = 0; i < layout.getCellCount(); i++) {
            RectF cellRect = layout.getScaledCellRect(i);
            float width = cellRect.right * this.viewWidth;
            float height = cellRect.bottom * this.viewHeight;
            if (width > 0.0f && height > 0.0f) {
                if (layout.isHighlighted(i)) {
                    RectF cellRegion = layout.getCellRect(i);
                    GLES20.glViewport((int) (cellRegion.left * this.viewWidth), (int) (cellRegion.top * this.viewHeight), (int) (cellRegion.right * this.viewWidth), (int) (cellRegion.bottom * this.viewHeight));
                    this.backgroundLayer.setCropRect(cellRegion);
                    this.backgroundLayer.onUpdate();
                    this.backgroundLayer.resetCropRect();
                }
                GLES20.glViewport((int) (cellRect.left * this.viewWidth), (int) (cellRect.top * this.viewHeight), (int) width, (int) height);
                this.videoOverlays.get(i).onUpdate();
            }
        }
    }

    @Override
    protected ImageTransform createInitialResult(TouchHandler.TouchPoint sticker) {
        int cellIndex = layout.findCellAt(sticker.getX() / viewWidth, sticker.getY() / viewHeight);
        return cellIndex >= 0 ? videoOverlays.get(cellIndex) : null;
    }

    @Override
    public void onBrightnessChanged(int targetTextureIndex) {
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
        super.onBrightnessChanged(targetTextureIndex);
    }

    @Override
    public void onContrastChanged(int targetTextureIndex) {
        drawMode = drawMode == 0 ? 1 : 0;
        if (targetTextureIndex < 0) {
            for (int i = 0; i < layout.getCellCount(); i++) {
                updateOverlayRect(i);
            }
        } else {
            updateOverlayRect(targetTextureIndex);
        }
        super.onContrastChanged(targetTextureIndex);
    }

    @Override
    public void onSaturationChanged(int targetTextureIndex) {
        if (getLayoutCount() == 1 || targetTextureIndex < 0) {
            mainOverlay.dismissModal();
        }
        if (targetTextureIndex < 0) {
            for (ImageTransform it : videoOverlays) {
                it.dismissModal();
            }
        } else {
            videoOverlays.get(targetTextureIndex).dismissModal();
        }
        super.onSaturationChanged(targetTextureIndex);
    }
}
