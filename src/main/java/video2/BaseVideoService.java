/*
 * Renders and encodes an edited video. initParams reads the clip list, total length, volume, audio
 * range and sticker overlays from the configuration. process hands these to a media writer.
 * renderFrame draws each output frame: it clears to white, lets subclasses draw the video through
 * drawVideo, draws the overlay layers and reports percent progress. reportError cancels the writer
 * before passing the error up.
 */
package video2;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;

import java.io.File;
import java.util.List;

import app.video.VideoProcessService;
import logging.Logger;
import model.VideoModel;
import overlays.GifOverlay;
import photo.edit.OverlayItem;
import pipeline.DefaultMediaWriter;
import pipeline.MediaWriter;
import project.VideoConfig;

public class BaseVideoService extends VideoProcessService {
    protected List<VideoModel> clips;
    protected MediaWriter processor;
    private float volume;
    private int totalDuration;


    public BaseVideoService() {
    }

    @Override
    public void renderFrame(SurfaceTexture surfaceTexture, long currentTime) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, videoWidth, videoHeight);

        drawVideo(surfaceTexture, currentTime);
        // drawVideo may bind other framebuffers or viewports, so the full-frame viewport is
        // restored before the layers are drawn.
        GLES20.glViewport(0, 0, videoWidth, videoHeight);
        // This is the fraction of the whole length. totalDuration is scaled by 1000 to match
        // currentTime, so 10000 and 5,000,000 give 0.5.
        final float duration = currentTime * 1.0f / (totalDuration * 1000L);
        final long currentTimeS = currentTime / 1000;
        drawLayers(duration, currentTimeS);

        int error = GLES20.glGetError();
        // A GL error is logged and thrown, so progress is not updated for that frame.
        if (error != GLES20.GL_NO_ERROR) {
            String glError = "Screen onDrawFrame glError " + error;
            Logger.e("BaseService", glError);
            throw new RuntimeException(glError);
        }
        // With the same numbers, currentTimeS is 5000, giving 5000/10000*100 = 50 percent.
        int prog = (int) (currentTimeS * 1.0f / totalDuration * 100);
        setProgress(prog);

    }

    protected void drawVideo(SurfaceTexture surfaceTexture, long currentTime) {

    }

    @Override
    protected void initParams(Intent intent) throws Exception {
        super.initParams(intent);
        final VideoConfig info = (VideoConfig) this.processParams;
        clips = info.videos;
        for (VideoModel clip : clips) {
            // Adds up the trimmed span of each clip.
            totalDuration += clip.endMs - clip.startMs;
        }
        volume = info.scale;
        // Clamps the audio so it ends at most the total length after its start. For example, start
        // 2,000,000, duration 15,000,000 and totalDuration 10000 give an end of 17,000,000. That
        // exceeds 10,000,000, so endTimeUs becomes 12,000,000.
        if (audioModel != null) {
            long end = audioModel.startTimeUs + audioModel.durationUs;
            if (end > totalDuration * 1000L) {
                audioModel.endTimeUs = audioModel.startTimeUs + totalDuration * 1000L;
            }

        }
        List<OverlayItem> overlayList = info.stickerItems;
        if (overlayList != null) {
            for (OverlayItem overlay : overlayList) {
                // Items without an image uri or path are skipped.
                if (overlay.getImageUri() != null && overlay.getImageUri().getPath() != null) {
                    Uri uri = Uri.fromFile(new File(overlay.getImageUri().getPath()));
                    GifOverlay layer = new GifOverlay(uri);

                    this.bindOverlayItem(layer, overlay);
                    this.overlays.add(layer);
                }
            }
        }
        Logger.d("BaseService", "pVideoWidth:" + videoWidth + " pVideoHeight:" + videoHeight + " pVideoVolume:" + volume);
        this.logBuilder.append(" pVideoWidth:");
        this.logBuilder.append(videoWidth);
        this.logBuilder.append(" pVideoHeight:");
        this.logBuilder.append(videoHeight);
    }

    @Override
    protected void process() throws Exception {
        Logger.d("BaseService", "process()");
        final MediaWriter processor = new DefaultMediaWriter(this, this, outputUri);
        // The writer is kept in a field so reportError can cancel it. Before process runs the
        // field is null, and cancel is skipped.
        this.processor = processor;
        processor.setAudio(audioModel);
        processor.setClips(clips);
        processor.setVolume(volume);
        processor.setOutputSettings(quality);
        processor.setVideoSize(videoWidth, videoHeight);
        // release runs even when start throws.
        try {
            processor.start();
        } finally {
            processor.release();
        }

    }

    @Override
    protected void reportError(Throwable e) {
        if (processor != null) {
            this.processor.cancel();
        }
        super.reportError(e);
    }
}
