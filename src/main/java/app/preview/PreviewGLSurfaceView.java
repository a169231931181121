package app.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.gl.GlTextureUtils;
import app.media2.VideoUtils;
import app.slideshow.SlideshowConfig;
import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;

import collage.render.EditorGlView;

import touch.TouchHandler;

import logging.Logger;

import model.Thumbnail;

import overlays.ScalableOverlay;
import overlays.StaticOverlay;

import previewhost.PreviewHost;

import java.io.File;
import java.util.List;

public class PreviewGLSurfaceView extends EditorGlView implements SurfaceTexture.OnFrameAvailableListener {
    protected SurfaceTexture surfaceTexture;

    public PreviewGLSurfaceView(Context context, PreviewHost activity, StringBuilder log) {
        super(context, activity, log);
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;
        if (this.screenWidth == 0) {
            this.screenWidth = 512;
        }
        if (this.screenHeight == 0) {
            this.screenHeight = 512;
        }
    }

    private void releaseTexture() {
        if (this.surfaceTexture != null) {
            this.surfaceTexture.setOnFrameAvailableListener(null);
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        ((PreviewHost) this.host).onSurfaceTextureReleased();
    }

    public void onLayersChanged(SlideshowConfig slideshowConfig, List<Thumbnail> list) {
    }

    public void onFilterIndexChanged(int filterIndex) {
        ((PreviewHost) this.host).refresh();
    }

    protected void updateTexture(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    public void onScaleChanged(float scaleX, float scaleY) {
    }

    @Override
    public void addStickerFiles(String[] shapeOverlays) {
        if (shapeOverlays != null) {
            for (int i = 0; i < shapeOverlays.length; i++) {
                File file = new File(shapeOverlays[i]);
                Uri uri = Uri.fromFile(file);
                // 1 when the file is missing, 0 otherwise
                int isAnim = file.exists() ? 0 : 1;
                addOverlayItem(createSource(uri, isAnim), i == shapeOverlays.length - 1);
            }
        }
    }

    @Override
    protected void onRenderFrame() {
        synchronized (this) {
            updateTexture(this.surfaceTexture);
            onReady();
        }
    }

    @Override
    public ImageTransform selectOverlay(TouchHandler.TouchPoint touchPoint) {
        ImageTransform findStickerContainingPoint = findOverlayAt(this.stickers, touchPoint);
        if (this.stickers.size() > 1 && findStickerContainingPoint != null) {
            moveToFront(this.stickers, findStickerContainingPoint);
        }
        if (findStickerContainingPoint == null) {
            findStickerContainingPoint = createInitialResult(touchPoint);
        }
        if (findStickerContainingPoint != this.currentTransform) {
            this.currentTransform = findStickerContainingPoint;
            this.host.onOverlaySelected(findStickerContainingPoint);
            ((PreviewHost) this.host).refresh();
        }
        return findStickerContainingPoint;
    }

    public List<ScalableOverlay> getStickerOverlays() {
        return VideoUtils.filterVideoItems(stickers);
    }

    public List<StaticOverlay> getTextOverlays() {
        return VideoUtils.filterImageItems(stickers);
    }

    @Override
    protected void initView() {
        super.initView();
        setPreserveEGLContextOnPause(false);
    }

    @Override
    protected void requestRedraw() {
        ((PreviewHost) this.host).refresh();
    }

    @Override
    protected void onMySurfaceCreated2() {
        Logger.debug("CmGLSV", "onMySurfaceCreated() Start");
        super.onMySurfaceCreated2();
        int generateTextureName = GlTextureUtils.createExternalTexture(this.log);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, generateTextureName);
        this.surfaceTexture = new SurfaceTexture(generateTextureName);
        ((PreviewHost) this.host).onSurfaceTextureCreated(this.surfaceTexture);
        this.surfaceTexture.setOnFrameAvailableListener(this);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        ((PreviewHost) this.host).onFrameAvailable(surfaceTexture);
        requestRender();
    }

    @Override
    public void onPause() {
        queueEvent(() -> PreviewGLSurfaceView.this.releaseTexture());
        super.onPause();
    }

    protected GlOverlay createSource(Uri uri, int animIndex) {
        return new ScalableOverlay(uri, animIndex);
    }

    @Override
    public void setOperation(Thumbnail... operation) {
        this.host.onOperationChanged();
    }

    public void loadSource(String photoPath) {
        if (photoPath != null) {
            addOverlayItem(new StaticOverlay(Uri.fromFile(new File(photoPath)), ""), true);
        }
    }

    protected void onReady() {
    }

    protected ImageTransform createInitialResult(TouchHandler.TouchPoint touchPoint) {
        return null;
    }

    public void onBrightnessChanged(int brightnessIndex) {
        ((PreviewHost) this.host).refresh();
    }

    public void onContrastChanged(int contrastIndex) {
        ((PreviewHost) this.host).refresh();
    }

    public void onSaturationChanged(int saturationIndex) {
        ((PreviewHost) this.host).refresh();
    }
}
