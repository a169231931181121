package app.slideshow2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;

import app.gl.GlTextureUtils;
import app.slideshow.ui.SlideshowActivity;
import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;
import app.util2.ImageUtils;

import clips.PhotoClip;
import transitions.TransitionRenderer;
import items.OverlayItem;
import logging.Logger;
import services.BaseService;
import model.Thumbnail;
import mediawriter.MediaWriter;
import slideshowwriter.SlideshowWriter;
import slideshowparams.SlideshowParams;

import java.io.File;
import java.util.List;

public class SlideshowService extends BaseService {
    private Uri[] photoUris;
    private GlOverlay renderer;
    private int stepPercent;
    private List<Thumbnail> sources;
    private Thumbnail[] transitions;
    private float interval;
    private int[] textureIds;
    private int cycleCount;
    private int curIndex;
    private RectF[] textureCoords;
    protected Thumbnail fallback;
    private boolean hasOverlays;

    private void computeFillRatio(float screenWidth, float screenHeight, float imageWidth, float imageHeight, int index) {
        Logger.debug("BaseService", "computeFillRatioForFragment() displayWidth:" + screenWidth + " displayHeight:" + screenHeight + " imageWidth:" + imageWidth + " imageHeight:" + imageHeight);
        float scaledHeight;
        float scaledWidth;
        // Scale the image to the display width or height, depending on the aspect ratios
        boolean fitWidth = screenHeight >= screenWidth
                ? !(screenHeight / screenWidth >= imageHeight / imageWidth)
                : screenWidth / screenHeight >= imageWidth / imageHeight;
        if (fitWidth) {
            scaledHeight = imageHeight * screenWidth / imageWidth;
            scaledWidth = screenWidth;
        } else {
            scaledWidth = imageWidth * screenHeight / imageHeight;
            scaledHeight = screenHeight;
        }
        float wRatio = screenWidth / scaledWidth;
        float hRatio = screenHeight / scaledHeight;
        textureCoords[index].left = (1.0f - wRatio) / 2.0f;
        textureCoords[index].top = (1.0f - hRatio) / 2.0f;
        textureCoords[index].right = wRatio;
        textureCoords[index].bottom = hRatio;
        Logger.debug("BaseService", "computeFillRatioForFragment() textureCoords[" + index + "]:" + textureCoords[index]);
    }

    private void selectTransition() {
        int transIndex;
        if (transitions == null) {
            transIndex = (int) (Math.random() * 78.0d);
            Thumbnail source = sources.get(transIndex + 1);
            renderer.setOverlays(source, fallback);
            return;
        }
        int transitionIndex = (curIndex - 1) % transitions.length;
        if (transitionIndex < 0) {
            transitionIndex = 0;
        } else if (transitionIndex >= transitions.length) {
            transitionIndex = transitions.length - 1;
        }
        Thumbnail source2 = transitions[transitionIndex];
        renderer.setOverlays(source2, fallback);
    }

    @Override
    public void renderFrame(SurfaceTexture surfaceTexture, long timestamp) {
        GLES20.glViewport(0, 0, width, height);
        float timeStamp = ((float) timestamp) * 1.0f;
        float timePadding = timeStamp / ((float) (interval * 30.0f));
        if (timePadding == 0.5d) {
            Logger.debug("BaseService", "BEFORE: curIndex:" + curIndex);
            selectTransition();
            if (curIndex < photoUris.length) {
                if (curIndex >= 1) {

                    ((TransitionRenderer) renderer).setTextures(textureIds[(curIndex - 1) % 3], textureIds[curIndex % 3]);
                    ((TransitionRenderer) renderer).setTextureCoords(textureCoords[(curIndex - 1) % 3], textureCoords[curIndex % 3]);
                    ((TransitionRenderer) renderer).setProgress(0.0f);
                }
                curIndex++;
                if (curIndex < photoUris.length) {
                    loadPhoto(photoUris[curIndex], curIndex % 3);
                }
            }
            Logger.debug("BaseService", "AFTER: curIndex:" + curIndex);
        } else if (timePadding > 0.79d) {
            if (cycleCount != photoUris.length) {
                ((TransitionRenderer) renderer).setProgress((timePadding - 0.8f) / 0.4f);
            }
        } else if (timePadding < 0.21d) {
            if (timePadding == 0.0f) {
                cycleCount++;
            }
            if (cycleCount != 1) {
                ((TransitionRenderer) renderer).setProgress((timePadding / 0.4f) + 0.5f);
            }
        }
        renderer.onUpdate();
        int progress = (int) (((float) (stepPercent * ((cycleCount - 1) + timePadding))) * 1.0f);
        reportProgress(((float) progress) / 100.0f, (long) ((timeStamp / 30.0f) * 1000.0f));

        publishProgress(progress);
    }

    @Override
    public void setupGl() {
        super.setupGl();
        textureIds = new int[3];
        textureCoords = new RectF[textureIds.length];
        for (int i = 0; i < textureCoords.length; i++) {
            textureCoords[i] = new RectF();
        }
        curIndex = 0;
        cycleCount = 0;
        renderer = new TransitionRenderer();
        renderer.initialize();
        selectTransition();
        curIndex = 0;
        loadPhoto(photoUris[curIndex], curIndex % 3);
        if (photoUris.length > 1) {
            curIndex++;
            loadPhoto(photoUris[curIndex], curIndex % 3);
        } else {
            textureIds[1] = textureIds[0];
            curIndex++;
        }

        ((TransitionRenderer) renderer).setTextures(textureIds[0], textureIds[1]);
        ((TransitionRenderer) renderer).setTextureCoords(textureCoords[0], textureCoords[1]);
        ((TransitionRenderer) renderer).setProgress(0.0f);

        this.stepPercent = 100 / this.photoUris.length;
    }

    @Override
    protected void parseIntent(Intent intent) throws Exception {
        super.parseIntent(intent);
        SlideshowParams params = (SlideshowParams) this.params;

        fallback = this.allSources.get(params.sourceIndex);
        List<Uri> uriList = params.photoUris;
        this.photoUris = uriList.toArray(new Uri[uriList.size()]);

        this.interval = params.interval;
        int[] transitionss = params.transitions;
        this.sources = SlideshowActivity.createAllOperations();
        if (transitionss.length > 0) {
            this.transitions = new Thumbnail[transitionss.length];
            for (int i = 0; i < this.transitions.length; i++) {
                this.transitions[i] = this.sources.get(transitionss[i]);
            }
        }
        List<OverlayItem> overlayItems = params.overlayItems;
        if (overlayItems != null) {
            for (OverlayItem item : overlayItems) {
                if (item.getSource() != null && item.getSource().getPath() != null) {
                    Uri uri = Uri.fromFile(new File(item.getSource().getPath()));
                    PhotoClip clip = new PhotoClip(uri);
                    bindOverlayItem(clip, item);
                    this.overlays.add(clip);
                    this.hasOverlays = true;
                }
            }
        }
        this.log.append(" paramPhotoPaths:").append(this.photoUris.length);
        this.log.append(" paramInterval:").append(this.interval);
        this.log.append(" paramTransitionIndex:").append(transitionss.length);
        Logger.debug("BaseService", " paramPhotoPaths:" + this.photoUris.length + " paramInterval:" + this.interval + " paramTransitionIndex:" + transitionss.length);
    }

    @Override
    protected void process() throws Exception {
        Logger.debug("BaseService", "process()");
        MediaWriter slideshowWriter = new SlideshowWriter(this, this.outputFile, this.interval, this.photoUris.length, this.hasOverlays);
        slideshowWriter.setEncodeSettings(this.encodeSettings);
        if (this.audio != null) {
            this.audio.endTime = (long) (((float) this.audio.startTime) + ((((float) this.photoUris.length) * this.interval) * 1000.0f * 1000.0f));
            slideshowWriter.setAudio(this.audio);
        }
        slideshowWriter.setOutputSize(this.width, this.height);
        try {
            slideshowWriter.encode();
        } finally {
            slideshowWriter.release();
        }
    }

    @Override
    protected void updateOverlay(ImageTransform overlayItem, long currentTimeUs) {
        if (overlayItem instanceof PhotoClip) {
            ((PhotoClip) overlayItem).seekTo(currentTimeUs);
        } else {
            super.updateOverlay(overlayItem, currentTimeUs);
        }
    }

    public void loadPhoto(Uri photoUri, int fragmentClipIndex) {
        Logger.debug("BaseService", "loadPhoto() index:" + fragmentClipIndex + " photoUri:" + photoUri);
        Bitmap decodeBitmap = ImageUtils.decodeBitmap(photoUri, this.width, this.height);
        if (decodeBitmap != null) {
            int outputImageWidth = decodeBitmap.getWidth();
            int outputImageHeight = decodeBitmap.getHeight();
            computeFillRatio(this.width, this.height, outputImageWidth, outputImageHeight, fragmentClipIndex);
            this.textureIds[fragmentClipIndex] = GlTextureUtils.loadTexture(decodeBitmap);
            decodeBitmap.recycle();
        }
    }
}
