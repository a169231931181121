/*
 * Exports an MP4 by running a frame task and an AudioProcess task on a cached thread pool while
 * the calling thread drives an AVC encoder. start waits on the decode context's format latch,
 * configures the encoder from width, height and bitRate, and publishes the encoder's input surface
 * through the decode context. It then drains the encoded output into the muxer until end of
 * stream. addTrack and writeSampleData share the muxer under this object's lock, so writes block
 * until both tracks have reported and the muxer has started. setVideoSize and setOutputSettings
 * must be called before start, because start reads their values.
 */
package pipeline;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media2.MuxerFactory;
import codec.CodecUtil;
import logging.Logger;
import media.audio.AudioProcess;
import media.audio.BaseTask;
import media.audio.DecodeContext;
import model.AudioModel;
import model.VideoModel;

/**
 * Writes an MP4: a video task draws each frame through the listener onto the input surface of an AVC encoder,
 * an {@link AudioProcess} task builds the audio track, and both go into one MediaMuxer, which starts once each
 * track has been added (an audio format of null means no audio).
 */
public abstract class MediaWriter {
    private static final String TAG = "MediaWriter";
    protected final FrameListener listener;
    /**
     * Collects the encoder format and creation details and is appended to the failure message that
     * start throws.
     */
    private final StringBuilder log = new StringBuilder(TAG);
    /**
     * Runs both tasks at once, and AudioProcess is given the same pool.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private AudioModel audioModel;
    private List<VideoModel> videoModels;
    private float audioVolume = 1f;
    private int bitRate;
    private int width;
    private int height;
    private MediaMuxer muxer;
    private MediaCodec encoder;
    /**
     * Each flag is set once its track reports, even an audio track with a null format; started
     * guards both muxer.start and muxer.stop.
     */
    private boolean videoAdded;
    private boolean audioAdded;
    private boolean started;

    public MediaWriter(FrameListener listener, Uri output) throws IOException {
        this.listener = listener;
        muxer = MuxerFactory.createMuxer(output);
    }

    /** The task that draws the frames on the encoder's surface; it sets done when it ends. */
    protected abstract BaseTask createDecoder(CountDownLatch latch, DecodeContext decodeContext, AtomicBoolean done);

    public void setAudio(AudioModel audioModel) {
        this.audioModel = audioModel;
    }

    public AudioModel getAudioModel() {
        return audioModel;
    }

    public void setClips(List<VideoModel> videoModels) {
        this.videoModels = videoModels;
    }

    public List<VideoModel> getVideoModels() {
        return videoModels;
    }

    public void setVolume(float volume) {
        this.audioVolume = volume;
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public void setOutputSettings(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void start() throws Exception {
        DecodeContext decodeContext = new DecodeContext();
        // Holds two counts, one for each task that receives this latch; the await below returns
        // only after both are counted down.
        CountDownLatch latch = new CountDownLatch(2);
        AtomicBoolean decoderDone = new AtomicBoolean(false);
        // The decoder is created before the encoder exists; the decode context carries the
        // encoder's surface to it later.
        BaseTask decoder = createDecoder(latch, decodeContext, decoderDone);
        AudioProcess audioProcess = new AudioProcess(this, latch, executor);
        executor.execute(decoder);
        executor.execute(audioProcess);
        // If the format latch is not opened within 5 seconds, start throws TimeoutException, and
        // the submitted tasks keep their pool until cancel or release shuts it down.
        if (!decodeContext.getFormatLatch().await(5L, TimeUnit.SECONDS)) {
            throw new TimeoutException("Wait input format timeout!");
        }
        // At 30 fps with an I-frame interval of 1, a key frame comes about every 30 frames; the
        // surface colour format means frames arrive through the input surface rather than through
        // buffers.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        log.append(" format:").append(format);
        encoder = CodecUtil.createEncoder(format, MediaFormat.MIMETYPE_VIDEO_AVC, log);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface after configure and before start; the frame task
        // gets the surface from the decode context.
        decodeContext.setSharedContext(encoder.createInputSurface());
        encoder.start();
        // Runs on the calling thread until the encoder emits its end-of-stream buffer.
        drainEncoder(decoderDone);
        latch.await();
        // Either task reporting failure makes start throw, with the collected log attached.
        if (!decoder.isSuccess() || !audioProcess.isSuccess()) {
            throw new RuntimeException("Writer task failed." + log);
        }
    }

    private void drainEncoder(AtomicBoolean decoderDone) throws InterruptedException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean endSent = false;
        int track = -1;
        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            // endSent makes sure the end of input is signalled only once after the decoder sets
            // its flag.
            if (!endSent && decoderDone.get()) {
                encoder.signalEndOfInputStream();
                endSent = true;
            }
            // The timeout is 10000 microseconds (10 ms); INFO_TRY_AGAIN_LATER and other negative
            // codes fall through, and the loop polls again.
            int index = encoder.dequeueOutputBuffer(info, 10000L);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format change comes before the first encoded buffer and supplies the video
                // track index used for every write.
                track = addTrack(true, encoder.getOutputFormat());
            } else if (index >= 0) {
                // Codec config data is already carried in the output format given to the muxer, so
                // a size of 0 keeps it out of the samples.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                if (info.size > 0) {
                    // Blocks until the audio side has also reported its track and the muxer has
                    // started.
                    writeSampleData(track, encoder.getOutputBuffer(index), info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * A null format registers no track and returns -1 but still counts as added. For example, with
     * no audio, audio reports null and audioAdded becomes true; when the video format arrives,
     * both flags are true and the muxer starts with video only.
     */
    public synchronized int addTrack(boolean isVideo, MediaFormat format) {
        int track = format == null ? -1 : muxer.addTrack(format);
        if (isVideo) {
            videoAdded = true;
        } else {
            audioAdded = true;
        }
        Logger.debug(TAG, "addTrack video:" + isVideo + " track:" + track);
        // The check on started makes muxer.start run only once; notifyAll wakes writers waiting in
        // writeSampleData.
        if (videoAdded && audioAdded && !started) {
            muxer.start();
            started = true;
            notifyAll();
        }
        return track;
    }

    /**
     * wait releases the lock so that addTrack can run, and the loop re-checks started after each
     * wakeup; an interrupt raises InterruptedException.
     */
    public synchronized void writeSampleData(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) throws InterruptedException {
        while (!started) {
            wait();
        }
        muxer.writeSampleData(track, buffer, info);
    }

    /**
     * Interrupts only the pool's tasks; the thread inside start is not a pool thread.
     */
    public void cancel() {
        executor.shutdownNow();
    }

    public synchronized void release() {
        executor.shutdownNow();
        if (encoder != null) {
            encoder.release();
        }
        if (muxer != null) {
            // MediaMuxer.stop throws if the muxer was never started, so stop is called only after
            // start.
            if (started) {
                muxer.stop();
            }
            muxer.release();
        }
    }
}
