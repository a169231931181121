/*
 * Decodes the video tracks of a list of clips one after another onto a shared GL output surface,
 * and hands each frame to a FrameListener on one continuous timeline. decodeBody first reads the
 * first clip's track format into the DecodeContext and counts down its format latch. It then waits
 * up to five seconds on the context latch for a shared EGL context, and after that creates its own
 * EGL surface and the OutputSurface. Each clip is then run through decodeSegment, with an offset
 * equal to the summed trimmed lengths of the earlier clips. cleanup sets the shared cancelled flag
 * and releases both surfaces.
 */
package media.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import app.media2.MediaSourceUtils;
import model.VideoModel;
import logging.Logger;
import pipeline.FrameListener;
import pipeline.MediaWriter;
import codec.CodecUtil;
import gl.EglSurface;
import gl.OutputSurface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiVideoDecoder extends BaseTask {
    private static final String TAG = "MultiDecoder";

    private Context context;
    private List<VideoModel> segments;
    private volatile DecodeContext decodeContext;
    private volatile FrameListener listener;
    private OutputSurface outputSurface;
    private EglSurface eglSurface;
    /**
     * Shared flag that cleanup sets to true whatever the outcome; this class never reads it.
     */
    private volatile AtomicBoolean cancelled;
    /**
     * Counts output-format changes across all segments and is used as the index into segments, to
     * pick the clip whose rotation applies to the next reported size.
     */
    private int formatIndex;

    public MultiVideoDecoder(MediaWriter request,
                             Context context,
                             CountDownLatch doneLatch,
                             DecodeContext decodeContext,
                             FrameListener listener,
                             AtomicBoolean cancelled) {

        super(request, doneLatch);
        this.context = context;
        this.decodeContext = decodeContext;
        segments = request.getVideoModels();
        this.listener = listener;
        this.cancelled = cancelled;
        log.append("MultiDecoder");
    }

    /**
     * Opens a temporary extractor only to read the clip's video track format, and releases it in
     * every case. If the clip has no video track or cannot be opened, it returns null and writes
     * the message to the log instead of throwing, so decodeBody passes a null format on.
     */
    private MediaFormat readTrackFormat(VideoModel model) {
        MediaExtractor extractor = null;
        MediaFormat format = null;
        try {
            extractor = new MediaExtractor();
            MediaSourceUtils.setExtractorSource(extractor, model.uri);
            int videoTrack = CodecUtil.findVideoTrack(extractor, false);
            if (videoTrack < 0) {
                throw new RuntimeException("Video track not found");
            }
            format = extractor.getTrackFormat(videoTrack);
        } catch (Exception e) {
            e.printStackTrace();
            log.append(e.getMessage());
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
        return format;
    }

    /**
     * Reports the decoder's output size to the listener, swapping width and height when the clip's
     * rotation is not a multiple of 180. For example, a 1920x1080 stream with rotation 90 is
     * reported as 1080x1920. formatIndex assumes one format change per segment, in order; once it
     * runs past the end of segments, sizes are reported unswapped.
     */
    private void handleFormatChanged(MediaCodec decoder, MediaFormat newFormat) {
        int width = newFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = newFormat.getInteger(MediaFormat.KEY_HEIGHT);

        if (formatIndex < segments.size()) {
            VideoModel videoModel = segments.get(formatIndex);
            if (videoModel.rotation % 180.0f != 0.0f) {
                int temp = width;
                width = height;
                height = temp;
            }
        }

        formatIndex++;
        Logger.debug(TAG, "onOutputFormatChanged" + newFormat.toString() +
                " width:" + width +
                " height:" + height);

        listener.onSizeChanged(width, height);
    }

    /**
     * Decodes one clip from startMs to endMs onto outputSurface and renders each frame through the
     * listener and the EGL surface. Times are shifted so that the clip's first rendered frame
     * lands at startOffset. The extractor and decoder are created for each call and released in
     * finally.
     */
    private void decodeSegment(VideoModel model,long startOffset) throws IOException, InterruptedException {
        // Clip bounds in microseconds, the unit of extractor and codec timestamps; for example,
        // startMs 1500 gives 1,500,000.
        long streamStart = model.startMs * 1000L;
        long streamEnd = model.endMs * 1000L;
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        // Records whether start() ran, so that finally calls stop() only on a started codec.
        boolean decoderConfigured = false;


        try {
            extractor = new MediaExtractor();
            MediaSourceUtils.setExtractorSource(extractor, model.uri);
            int videoTrack = CodecUtil.findVideoTrack(extractor, false);
            if (videoTrack < 0) {
                throw new RuntimeException("Video track not found");
            }
            // Select the video track so we only read video frames from the extractor
            extractor.selectTrack(videoTrack);

            // Seek to the starting point
            extractor.seekTo(streamStart, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            // Get the format of the video track
            MediaFormat format = extractor.getTrackFormat(videoTrack);
            log.append(format.toString());
            Logger.debug(TAG, format.toString());

            String mime = null;
            if (format.containsKey(MediaFormat.KEY_MIME)) {
                mime = format.getString(MediaFormat.KEY_MIME);
            }
            log.append(" mime:").append(mime);
            Logger.debug(TAG, "mime:" + mime);

            decoder = CodecUtil.createDecoder(format, mime, log);
            // Clear max-input-size for the Exynos AVC decoder
            if ("OMX.Exynos.avc.dec".equals(decoder.getName())) {
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            }
            // Output is rendered to the OutputSurface's Surface, so frames reach it through
            // releaseOutputBuffer rather than being copied out.
            decoder.configure(format, outputSurface.getSurface(), null, 0);
            decoder.start();
            decoderConfigured = true;
            log.append(" start()");

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            // Presentation time of the first rendered frame of this segment
            long currentFrameStartTime = -1;

            boolean outputDone = false;
            // Counts consecutive empty polls after input has ended; more than 10 polls of up to
            // 2.5 ms each end the segment even if no end-of-stream flag arrives.
            int noOutputCounter = 0;
            boolean inputDone = false;
            while (!outputDone) {
                // Checked in both loops so an interrupt stops decoding within one poll;
                // BaseTask.run handles the exception as a stop, not an error.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                if (!inputDone) {
                    // Feed more data to the decoder.
                    int inputIndex = extractor.getSampleTrackIndex();
                    // Only the video track is selected, so the index is either that track or -1
                    // once the samples run out.
                    if (inputIndex == videoTrack) {
                        // Waits up to 2.5 ms for a free input slot; if none is free, the sample
                        // stays in the extractor and is tried again on the next pass.
                        int decoderInputIndex = decoder.dequeueInputBuffer(2500);
                        if (decoderInputIndex >= 0) {
                            ByteBuffer inputBuffer;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                inputBuffer = decoder.getInputBuffer(decoderInputIndex);
                            } else {
                                inputBuffer = decoder.getInputBuffers()[decoderInputIndex];
                            }
                            if (inputBuffer != null) {
                                // 清空之前传入buffer内的数据
                                inputBuffer.clear();
                                long sampleTime = extractor.getSampleTime();
                                // Read the sample data into the ByteBuffer.
                                int sampleDataSize = extractor.readSampleData(inputBuffer, 0);
                                if (sampleTime < 0 || sampleDataSize < 0) {
                                    // End of stream -- send empty frame with EOS flag set.
                                    decoder.queueInputBuffer(decoderInputIndex, 0, 0, 0L,
                                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    inputDone = true;
                                } else {
                                    // Set position and limit manually on older devices
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                        inputBuffer.position(0);
                                        inputBuffer.limit(sampleDataSize);
                                    }
                                    decoder.queueInputBuffer(decoderInputIndex, 0, sampleDataSize, sampleTime,
                                            extractor.getSampleFlags());
                                    // Moves to the next sample only after this one has been
                                    // queued.
                                    extractor.advance();
                                }
                            } else {
                                Logger.warning(TAG, " inputBuffer == null");
                                log.append(" inputBufferIsNull");
                            }
                        }
                    } else if (inputIndex == -1) {
                        // Reached when the extractor runs out without readSampleData failing
                        // first; the end-of-stream buffer is retried on each pass until a slot
                        // frees up.
                        Logger.debug(TAG, "inputDone index:" + inputIndex);
                        // end of stream.
                        int decoderInputIndex = decoder.dequeueInputBuffer(2500);
                        if (decoderInputIndex >= 0) {
                            decoder.queueInputBuffer(decoderInputIndex, 0, 0, 0L,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        }
                    }
                }
                // Reset on every outer pass; cleared by a try-again result or after a rendered
                // frame, so that feeding input resumes.
                boolean decoderOutputAvailable = true;
                // Drain decoder output until none is available
                while (decoderOutputAvailable && !outputDone) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    int decoderIndex = decoder.dequeueOutputBuffer(info, 2500);
                    if (inputDone && decoderIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        noOutputCounter++;
                        if (noOutputCounter > 10) {
                            Logger.warning(TAG, "INFO_TRY_AGAIN_LATER 10 times,force End!");
                            outputDone = true;
                            break;
                        }
                    } else {
                        noOutputCounter = 0;
                    }
                    switch (decoderIndex) {
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            decoderOutputAvailable = false;
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            MediaFormat newFormat = decoder.getOutputFormat();
                            Logger.debug(TAG, "decode newFormat = " + newFormat);
                            handleFormatChanged(decoder, newFormat);
                            break;
                        // Nothing to update: input buffers are fetched per index, and output
                        // buffers are never read directly.
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            break;
                        default:
                            if (decoderIndex < 0) {
                                Logger.warning(TAG, "unexpected result from decoder.dequeueOutputBuffer: " + decoderIndex);
                            } else {
                                boolean doRender = true;
                                // Frames before startMs come from seeking to the previous sync
                                // frame; they pass through the decoder but are not shown.
                                if (info.presentationTimeUs < streamStart) {
                                    doRender = false;
                                    Logger.warning(TAG, "drop frame startTime = " + streamStart + " present time = " + info.presentationTimeUs / 1000);
                                } else if (info.presentationTimeUs >= streamEnd) {
                                    doRender = false;
                                    info.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                }
                                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    Logger.debug(TAG, "decoderDone");
                                    log.append(" done()");
                                    outputDone = true;
                                    // This break only leaves the switch; outputDone then ends both
                                    // loops, and the held buffer is left to stop and release in
                                    // finally.
                                    break;
                                }
                                // With doRender true the frame is sent to the output surface; with
                                // false the buffer is just returned.
                                decoder.releaseOutputBuffer(decoderIndex, doRender);
                                if (doRender) {
                                    try {
                                        // Waits for the frame to reach the surface texture before
                                        // the listener draws it.
                                        outputSurface.awaitNewImage();

                                        // Offsets are measured from the segment's first rendered
                                        // frame, not from startMs.
                                        if (currentFrameStartTime == -1) {
                                            currentFrameStartTime = info.presentationTimeUs;
                                            Logger.debug(TAG, "videoStartTime:" + (currentFrameStartTime / 1000));
                                        }
                                        // Example: startOffset 2,000,000, first frame at 1,500,000
                                        // and this frame at 1,533,333 give 2,033,333 µs.
                                        long presentationTime = (startOffset + info.presentationTimeUs - currentFrameStartTime);

                                        listener.renderFrame(outputSurface.getSurfaceTexture(), presentationTime);

                                        // Scales the microsecond time by 1000, which gives
                                        // nanoseconds.
                                        eglSurface.setPresentationTime(presentationTime * 1000);
                                        eglSurface.swapBuffers();
                                        // Go back to feeding input after a rendered frame
                                        decoderOutputAvailable = false;
                                    } catch (Exception e) {
                                        // A failed render is only logged; decoderOutputAvailable
                                        // stays true, so draining goes on with the next frame.
                                        e.printStackTrace();
                                        Logger.warning(TAG, e.getMessage());
                                    }
                                }
                            }
                    }
                }
            }
        } finally {
            if (decoder != null) {
                if (decoderConfigured) {
                    decoder.stop();
                }
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    @Override
    protected void decodeBody() throws IOException, InterruptedException, TimeoutException {
        CountDownLatch formatLatch = decodeContext.getFormatLatch();
        CountDownLatch contextLatch = decodeContext.getContextLatch();

        // segments must not be empty; only the first clip's format is published, even if later
        // clips differ.
        VideoModel baseModel = segments.get(0);
        MediaFormat inputFormat = readTrackFormat(baseModel);
        log.append(" inputFormat==null?").append(inputFormat == null);
        decodeContext.setFormat(inputFormat);

        // Counted down even when inputFormat is null, so anyone waiting on the format latch is
        // released either way.
        formatLatch.countDown();

        // Waits at most five seconds for the shared EGL context; BaseTask.run handles the
        // TimeoutException as a failure and reports it.
        if (!contextLatch.await(5L, TimeUnit.SECONDS)) {
            throw new TimeoutException("Wait eglContext timeout!");
        }

        // This surface shares the awaited context and is made current on this decode thread before
        // the OutputSurface is created.
        eglSurface = new EglSurface(decodeContext.getSharedContext());
        boolean makeCurrent = eglSurface.makeCurrent();
        log.append(" makeCurrent:").append(makeCurrent);

        listener.onDecodeStarted();
        outputSurface = new OutputSurface(log);

        // Running offset in microseconds: after clips of 0–3000 ms and 500–2500 ms, the third clip
        // starts at 5,000,000.
        long startTime = 0;
        for (VideoModel model : segments) {
            decodeSegment(model, startTime);
            startTime += (model.endMs - model.startMs) * 1000L;
        }
    }

    @Override
    protected void cleanup() {

        cancelled.set(true);
        if (eglSurface != null) {
            eglSurface.release();
        }
        if (outputSurface != null) {
            outputSurface.release();
        }
    }
}
