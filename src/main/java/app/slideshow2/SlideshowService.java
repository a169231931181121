/*
 * Renders a photo slideshow into a video file. initParams reads the photos, the per-photo
 * interval, the chosen transitions and the stickers. setupGl builds a TransitionRenderer over a
 * ring of three texture slots holding the first photos. process runs a SlideshowWriter built with
 * this service. For each output frame, renderFrame turns the frame time into a position within the
 * current interval: it swaps textures and preloads the next photo at the midpoint, and drives
 * transition progress around interval boundaries.
 */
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
import app.util.HelperUtils;
import app.util2.ImageUtils;

import overlays.GifOverlay;
import transitions.TransitionRenderer;
import photo.edit.OverlayItem;
import logging.Logger;
import app.video.VideoProcessService;
import model.Thumbnail;
import pipeline.MediaWriter;
import pipeline.SlideshowWriter;
import params.SlideshowParams;

import java.io.File;
import java.util.List;

public class SlideshowService extends VideoProcessService {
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

    /**
     * Crops the image so it covers the display, storing a centred offset in left and top and the
     * visible width and height fractions in right and bottom. For example, a 1280x720 display with
     * a 1000x1000 image fits width and scales to 1280x1280, giving left 0, top 0.21875, right 1
     * and bottom 0.5625.
     */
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

    /**
     * With no chosen transitions, it picks from sources positions 1 to 78, since (int)(random *
     * 78) gives 0..77 and one is added. Otherwise it cycles through the chosen list by curIndex -
     * 1; curIndex 0 gives -1 % n = -1 in Java, which is clamped to the first entry.
     */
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
        GLES20.glViewport(0, 0, videoWidth, videoHeight);
        float timeStamp = (float) timestamp;
        // The millisecond conversion below treats timestamp as a frame count at 30 fps, so
        // timePadding measures timestamp in intervals. For example, interval 3 and timestamp 45
        // give 45 / 90 = 0.5.
        float timePadding = timeStamp / (interval * 30.0f);
        // This fires only on the frame where timePadding is exactly 0.5. The renderer pairs the
        // previous photo's slot with the current one, then curIndex advances and the next photo is
        // preloaded into slot curIndex % 3, so the outgoing, incoming and preloaded photos never
        // share a slot.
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
        // Overall percent is stepPercent times the intervals done. For example, 4 photos give
        // stepPercent 25, and cycle 2 at timePadding 0.5 gives 25 * 1.5 = 37.5, truncated to 37.
        int progress = (int) (((float) (stepPercent * ((cycleCount - 1) + timePadding))) * 1.0f);
        drawLayers(((float) progress) / 100.0f, (long) ((timeStamp / 30.0f) * 1000.0f));

        setProgress(progress);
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
        renderer.getZoom();
        // This is called while curIndex is 0, so a chosen transition list starts at its first
        // entry.
        selectTransition();
        curIndex = 0;
        // At least one photo is required. With a single photo, slot 1 reuses slot 0's texture so
        // both sides of the transition show it; either way curIndex ends at 1.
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

        // Integer division, so 3 photos give 33 per photo rather than 33.3.
        this.stepPercent = 100 / this.photoUris.length;
    }

    @Override
    protected void initParams(Intent intent) throws Exception {
        super.initParams(intent);
        SlideshowParams params = (SlideshowParams) this.processParams;

        fallback = HelperUtils.createEffectList(false, false).get(params.selectedIndex);
        List<Uri> uriList = params.imageUris;
        this.photoUris = uriList.toArray(new Uri[uriList.size()]);

        this.interval = params.duration;
        int[] transitionss = params.operations;
        this.sources = SlideshowActivity.createAllOperations();
        // An empty operations array leaves transitions null, which makes selectTransition pick at
        // random. Each entry is an index into sources.
        if (transitionss.length > 0) {
            this.transitions = new Thumbnail[transitionss.length];
            for (int i = 0; i < this.transitions.length; i++) {
                this.transitions[i] = this.sources.get(transitionss[i]);
            }
        }
        List<OverlayItem> overlayItems = params.stickerItems;
        if (overlayItems != null) {
            for (OverlayItem item : overlayItems) {
                // Only items whose image Uri has a path become GifOverlays, and any such item sets
                // hasOverlays, which is passed to the writer.
                if (item.getImageUri() != null && item.getImageUri().getPath() != null) {
                    Uri uri = Uri.fromFile(new File(item.getImageUri().getPath()));
                    GifOverlay clip = new GifOverlay(uri);
                    bindOverlayItem(clip, item);
                    this.overlays.add(clip);
                    this.hasOverlays = true;
                }
            }
        }
        this.logBuilder.append(" paramPhotoPaths:").append(this.photoUris.length);
        this.logBuilder.append(" paramInterval:").append(this.interval);
        this.logBuilder.append(" paramTransitionIndex:").append(transitionss.length);
        Logger.debug("BaseService", " paramPhotoPaths:" + this.photoUris.length + " paramInterval:" + this.interval + " paramTransitionIndex:" + transitionss.length);
    }

    @Override
    protected void process() throws Exception {
        Logger.debug("BaseService", "process()");
        MediaWriter slideshowWriter = new SlideshowWriter(this, this.outputUri, this.interval, this.photoUris.length, this.hasOverlays);
        slideshowWriter.setOutputSettings(this.quality);
        if (this.audioModel != null) {
            // The audio ends after photos × interval seconds, converted to microseconds. For
            // example, 5 photos of 3 s end 15,000,000 µs after startTimeUs.
            this.audioModel.endTimeUs = (long) (((float) this.audioModel.startTimeUs) + ((((float) this.photoUris.length) * this.interval) * 1000.0f * 1000.0f));
            slideshowWriter.setAudio(this.audioModel);
        }
        slideshowWriter.setVideoSize(this.videoWidth, this.videoHeight);
        try {
            slideshowWriter.start();
        } finally {
            slideshowWriter.release();
        }
    }

    @Override
    protected void updateOverlay(ImageTransform overlayItem, long currentTimeUs) {
        if (overlayItem instanceof GifOverlay) {
            ((GifOverlay) overlayItem).advanceFrame(currentTimeUs);
        } else {
            super.updateOverlay(overlayItem, currentTimeUs);
        }
    }

    public void loadPhoto(Uri photoUri, int fragmentClipIndex) {
        Logger.debug("BaseService", "loadPhoto() index:" + fragmentClipIndex + " photoUri:" + photoUri);
        Bitmap decodeBitmap = ImageUtils.decodeSampled(photoUri, this.videoWidth, this.videoHeight);
        if (decodeBitmap != null) {
            int outputImageWidth = decodeBitmap.getWidth();
            int outputImageHeight = decodeBitmap.getHeight();
            computeFillRatio(this.videoWidth, this.videoHeight, outputImageWidth, outputImageHeight, fragmentClipIndex);
            // The slot's previous texture is deleted before the replacement is loaded; GL ignores
            // a name of 0, so the first load into a fresh slot deletes nothing. If decoding
            // returns null, the slot keeps its old texture and coordinates.
            GLES20.glDeleteTextures(1, this.textureIds, fragmentClipIndex);
            this.textureIds[fragmentClipIndex] = GlTextureUtils.loadTexture(decodeBitmap);
            decodeBitmap.recycle();
        }
    }
}
