package video2;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;

import java.io.File;
import java.util.List;

import fg.VideoInfo;
import he.VideoModel;
import ie.OverlayItem;
import ig.GifOverlay;
import logging.Logger;
import ke.BaseRenderService;
import le.DefaultMediaWriter;
import le.MediaWriter;

public class BaseVideoService extends BaseRenderService {
    protected List<VideoModel> clips;
    protected MediaWriter processor;
    private float volume;
    private int totalDuration;


    public BaseVideoService() {
    }

    @Override
    public void onDrawFrame(SurfaceTexture surfaceTexture, long currentTime) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, videoWidth, videoHeight);

        drawVideo(surfaceTexture, currentTime);
        GLES20.glViewport(0, 0, videoWidth, videoHeight);
        final float duration = currentTime * 1.0f / (totalDuration * 1000);
        final long currentTimeS = currentTime / 1000;
        drawLayers(duration, currentTimeS);

        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String glError = "Screen onDrawFrame glError " + error;
            Logger.e("BaseService", glError);
            throw new RuntimeException(glError);
        }
        int prog = (int) (currentTimeS * 1.0f / totalDuration * progressMax);
        updateProgress(prog);

    }

    protected void drawVideo(SurfaceTexture surfaceTexture, long currentTime) {

    }

    @Override
    protected void prepare(Intent intent) throws Exception {
        super.prepare(intent);
        final VideoInfo info = (VideoInfo) this.params;
        clips = info.clips;
        for (VideoModel clip : clips) {
            totalDuration += clip.endTime - clip.startTime;
        }
        volume = info.volume;
        if (audio != null) {
            long end = audio.start + audio.duration;
            if (end > totalDuration * 1000L) {
                audio.end = audio.start + totalDuration * 1000L;
            }

        }
        List<OverlayItem> overlayList = info.overlays;
        if (overlayList != null) {
            for (OverlayItem overlay : overlayList) {
                if (overlay.getMediaFile() != null && overlay.getMediaFile().getPath() != null) {
                    Uri uri = Uri.fromFile(new File(overlay.getMediaFile().getPath()));
                    GifOverlay layer = new GifOverlay(uri);

                    this.setupLayer(layer, overlay);
                    this.overlayLayers.add(layer);
                }
            }
        }
        progressMax = 100;
        Logger.d("BaseService", "pVideoWidth:" + videoWidth + " pVideoHeight:" + videoHeight + " pVideoVolume:" + volume);
        this.debugInfo.append(" pVideoWidth:");
        this.debugInfo.append(videoWidth);
        this.debugInfo.append(" pVideoHeight:");
        this.debugInfo.append(videoHeight);
    }

    @Override
    protected void process2() throws Exception {
        Logger.d("BaseService", "process()");
        final MediaWriter processor = new DefaultMediaWriter(this, this, output);
        this.processor = processor;
        processor.setAudio(audio);
        processor.setClips(clips);
        processor.setVolume(volume);
        processor.setOutputSettings(outputSettings);
        processor.setVideoSize(videoWidth, videoHeight);
        try {
            processor.start();
        } finally {
            processor.release();
        }

    }

    @Override
    protected void handleError(Throwable e) {
        if (processor != null) {
            this.processor.cancel();
        }
        super.handleError(e);
    }
}
