/*
 * Shows a live video preview through a SurfaceTexture on an OES texture, with photo and sticker
 * overlays floating above it. When the GL surface is created, the view makes the texture, hands
 * the SurfaceTexture to the PlaybackCallbacks listener so a producer can feed it, and registers
 * for frame callbacks. Each new frame notifies the listener and requests a render, and drawScene
 * latches the newest image. onPause queues teardown on the GL thread, and the hooks onReady,
 * onRelease, findVideoOverlayAt and createSource are empty or minimal here and can be overridden.
 */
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

import playback.PlaybackCallbacks;

import java.io.File;
import java.util.List;

public class PreviewGLSurfaceView extends EditorGlView implements SurfaceTexture.OnFrameAvailableListener {
    protected SurfaceTexture surfaceTexture;
    protected int screenWidth;
    protected int screenHeight;

    public PreviewGLSurfaceView(Context context, PlaybackCallbacks activity, StringBuilder log) {
        super(context, activity, log);
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;
        // A metric reported as 0 is replaced by 512, so neither field stays zero.
        if (this.screenWidth == 0) {
            this.screenWidth = 512;
        }
        if (this.screenHeight == 0) {
            this.screenHeight = 512;
        }
    }

    private void releaseTexture() {
        // Runs on the GL thread, queued from onPause. The frame listener is cleared before release
        // so no callback reaches a released texture, and the field is nulled so updateTexture
        // skips it until the surface is created again.
        onRelease();
        if (this.surfaceTexture != null) {
            this.surfaceTexture.setOnFrameAvailableListener(null);
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        ((PlaybackCallbacks) this.listener).onSurfaceDestroyed();
    }

    public void onLayersChanged(SlideshowConfig slideshowConfig, List<Thumbnail> list) {
    }

    public void rotateVideo(int videoIndex) {
        ((PlaybackCallbacks) this.listener).requestRender();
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
        // A null array is ignored. Each path becomes an overlay through createSource, and a single
        // render is requested once all of them are added.
        if (shapeOverlays != null) {
            for (int i = 0; i < shapeOverlays.length; i++) {
                File file = new File(shapeOverlays[i]);
                Uri uri = Uri.fromFile(file);
                // 1 when the file is missing, 0 otherwise
                int isAnim = file.exists() ? 0 : 1;
                floatingOverlays.add(createSource(uri, isAnim));
            }
            requestRender();
        }
    }

    @Override
    protected void drawScene() {
        synchronized (this) {
            // updateTexImage must run on the thread that owns the GL context. It latches the most
            // recent frame into the OES texture before the onReady hook runs, all while the view's
            // monitor is held.
            updateTexture(this.surfaceTexture);
            onReady();
        }
    }

    @Override
    public ImageTransform findTouchedOverlay(TouchHandler.TouchPoint touchPoint) {
        // Floating overlays are tested first, and a hit is moved to the top of the list. The
        // video-overlay lookup runs only when nothing floating is hit, and in this class that
        // lookup returns null.
        ImageTransform touched = findOverlayAt(this.floatingOverlays, touchPoint);
        if (this.floatingOverlays.size() > 1 && touched != null) {
            moveToTop(this.floatingOverlays, touched);
        }
        if (touched == null) {
            touched = findVideoOverlayAt(touchPoint);
        }
        // The listener is told, and a render requested, only when the selection actually changes,
        // including a change to null.
        if (touched != this.selectedOverlay) {
            this.selectedOverlay = touched;
            this.listener.onResult(touched);
            ((PlaybackCallbacks) this.listener).requestRender();
        }
        return touched;
    }

    public List<ScalableOverlay> getStickerOverlays() {
        return VideoUtils.filterVideoItems(floatingOverlays);
    }

    public List<StaticOverlay> getTextOverlays() {
        return VideoUtils.filterImageItems(floatingOverlays);
    }

    @Override
    protected void configureGl() {
        super.configureGl();
        // Because the context is not preserved, GLSurfaceView may drop it on pause. The texture
        // and SurfaceTexture are then rebuilt in onMySurfaceCreated after resume.
        setPreserveEGLContextOnPause(false);
    }

    protected void requestRedraw() {
        ((PlaybackCallbacks) this.listener).requestRender();
    }

    @Override
    protected void onMySurfaceCreated() {
        Logger.debug("CmGLSV", "onMySurfaceCreated() Start");
        super.onMySurfaceCreated();
        int generateTextureName = GlTextureUtils.createOesTexture(this.logBuilder);
        // The texture is bound before it is wrapped, and the listener receives the SurfaceTexture
        // before this view registers for frame callbacks.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, generateTextureName);
        this.surfaceTexture = new SurfaceTexture(generateTextureName);
        ((PlaybackCallbacks) this.listener).onSurfaceReady(this.surfaceTexture);
        this.surfaceTexture.setOnFrameAvailableListener(this);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        ((PlaybackCallbacks) this.listener).onFrameAvailable(surfaceTexture);
        requestRender();
    }

    @Override
    public void onPause() {
        // The release is posted to the GL thread before super.onPause(), because the texture and
        // SurfaceTexture belong to that thread's context.
        queueEvent(() -> PreviewGLSurfaceView.this.releaseTexture());
        super.onPause();
    }

    protected GlOverlay createSource(Uri uri, int animIndex) {
        return new ScalableOverlay(uri, animIndex);
    }

    @Override
    public void setOperation(Thumbnail... operation) {
        ((PlaybackCallbacks) this.listener).requestRender();
    }

    public void loadSource(String photoPath) {
        if (photoPath != null) {
            floatingOverlays.add(new StaticOverlay(Uri.fromFile(new File(photoPath)), ""));
            requestRender();
        }
    }

    protected void onReady() {
    }

    protected void onRelease() {
    }

    protected ImageTransform findVideoOverlayAt(TouchHandler.TouchPoint touchPoint) {
        return null;
    }

    public void mirrorVideo(int videoIndex) {
        ((PlaybackCallbacks) this.listener).requestRender();
    }

    public void toggleDrawMode(int videoIndex) {
        ((PlaybackCallbacks) this.listener).requestRender();
    }

    public void flipVideo(int videoIndex) {
        ((PlaybackCallbacks) this.listener).requestRender();
    }
}
