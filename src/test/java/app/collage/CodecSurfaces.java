package app.collage;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.picker.MediaRows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's codecs, played by the harness on top of Robolectric's MediaCodec (which passes buffers through and
 * has no surfaces): a buffer that a decoder releases to its output surface tells that surface's SurfaceTexture a
 * frame is available (a Surface made on a SurfaceTexture carries its name). An encoder's input surface is a window
 * for EGL: each frame swapped on it comes out of the encoder as one sample with the frame's presentation time, at an
 * encoder's pace, and the encoder ends its stream when told to. The extractor gives each sample its time within the
 * track, and the muxer tells the media shadows what it wrote (see {@link Muxer}).
 */
@Implements(MediaCodec.class)
public class CodecSurfaces extends ShadowMediaCodec {

    private static final Map<String, Runnable> frameAvailable = new ConcurrentHashMap<>();
    private static final Map<Surface, MediaCodec> inputSurfaces = new ConcurrentHashMap<>();
    private static final Map<EGLSurface, MediaCodec> encoderWindows = new ConcurrentHashMap<>();
    private static final Map<EGLSurface, Long> presentationTimes = new ConcurrentHashMap<>();
    private static final AtomicLong handles = new AtomicLong(1000);

    @RealObject private MediaCodec codec;
    private Surface surface;

    @Override
    @Implementation
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto, Object descrambler, int flags) {
        this.surface = surface;
        super.native_configure(keys, values, surface, crypto, descrambler, flags);
    }

    @Override
    @Implementation
    protected void releaseOutputBuffer(int index, boolean render) {
        super.releaseOutputBuffer(index, render);
        Runnable frame = render && surface != null ? frameAvailable.get((String) ReflectionHelpers.getField(surface, "mName")) : null;
        if (frame != null) frame.run();
    }

    @Implementation
    protected Surface createInputSurface() {
        Surface input = new Surface(new SurfaceTexture(0));
        inputSurfaces.put(input, codec);
        return input;
    }

    @Implementation
    protected void signalEndOfInputStream() {
        codec.queueInputBuffer(codec.dequeueInputBuffer(-1), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    /** Remembers each SurfaceTexture's frame listener, for the decoder that draws into it. */
    @Implements(SurfaceTexture.class)
    public static class Texture extends ShadowSurfaceTexture {
        @RealObject private SurfaceTexture texture;

        @Implementation
        protected void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener, Handler handler) {
            frameAvailable.put(texture.toString(), () -> listener.onFrameAvailable(texture));
        }
    }

    /** EGL windows: a window on an encoder's input surface hands each swapped frame to that encoder. */
    @Implements(EGL14.class)
    public static class Egl extends ShadowEGL14 {
        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes, int offset) {
            EGLSurface surface = ReflectionHelpers.callConstructor(EGLSurface.class, ReflectionHelpers.ClassParameter.from(long.class, handles.incrementAndGet()));
            MediaCodec encoder = inputSurfaces.get(window);
            if (encoder != null) encoderWindows.put(surface, encoder);
            return surface;
        }

        /** A swap on an encoder's window takes the encoder's time for a frame (50 a second), as on a device. */
        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            MediaCodec encoder = encoderWindows.get(surface);
            if (encoder != null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
                int index = encoder.dequeueInputBuffer(-1);
                if (index < 0) return false;
                long nanos = presentationTimes.getOrDefault(surface, 0L);
                encoder.getInputBuffer(index).putLong(nanos);
                encoder.queueInputBuffer(index, 0, Long.BYTES, nanos / 1000, 0);
            }
            return true;
        }
    }

    /** The presentation time of the next frame swapped on a window. */
    @Implements(EGLExt.class)
    public static class Clock {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long nanos) {
            presentationTimes.put(surface, nanos);
            return true;
        }
    }

    /** Each sample's time: its place in the track's data, as a share of the track's duration (-1 past the end). */
    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        @Implementation
        protected long getSampleTime() {
            int track = ReflectionHelpers.getField(this, "selectedTrackIndex");
            if (track < 0) return -1;
            byte[] data = ReflectionHelpers.getField(((List<?>) ReflectionHelpers.getField(this, "tracks")).get(track), "sampleData");
            int position = ((int[]) ReflectionHelpers.getField(this, "trackSampleReadPositions"))[track];
            MediaFormat format = getTrackFormat(track);
            long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            return position >= data.length ? -1 : duration * position / data.length;
        }
    }

    /**
     * The muxer keeps each track's samples (and their times) in memory, since Robolectric's writes to the file
     * descriptor, which MuxerFactory closes right after making the muxer, as the platform allows. When it stops it
     * writes them to the file and, if a video track has samples, tells the media shadows the file's video size (its
     * track's format), its length (the last sample's time and one frame's time, the last two samples' gap) and that it
     * has video, as {@link MediaRows} does for its inputs.
     */
    @Implements(MediaMuxer.class)
    public static class Muxer extends org.robolectric.shadows.ShadowMediaMuxer {
        /** The samples of each track and their times, of the muxer made last. */
        public static volatile Map<Integer, ByteArrayOutputStream> TRACKS;
        public static volatile Map<Integer, List<Long>> TIMES;
        private static final Map<Long, Written> written = new ConcurrentHashMap<>();

        private static class Written {
            final String path;
            final List<MediaFormat> formats = new ArrayList<>();
            final Map<Integer, ByteArrayOutputStream> tracks = new ConcurrentHashMap<>();
            final Map<Integer, List<Long>> times = new ConcurrentHashMap<>();

            Written(String path) {
                this.path = path;
            }
        }

        @Implementation
        protected static long nativeSetup(FileDescriptor fd, int format) {
            Written muxer = new Written(MediaRows.pathOf(fd));
            TRACKS = muxer.tracks;
            TIMES = muxer.times;
            long key = handles.incrementAndGet();
            written.put(key, muxer);
            return key;
        }

        @Implementation
        protected static int nativeAddTrack(long key, String[] keys, Object[] values) {
            Written muxer = written.get(key);
            MediaFormat format = new MediaFormat();
            for (int i = 0; i < keys.length; i++) {
                if (values[i] instanceof Integer) format.setInteger(keys[i], (Integer) values[i]);
                else if (values[i] instanceof String) format.setString(keys[i], (String) values[i]);
            }
            muxer.formats.add(format);
            muxer.tracks.put(muxer.formats.size() - 1, new ByteArrayOutputStream());
            muxer.times.put(muxer.formats.size() - 1, new java.util.concurrent.CopyOnWriteArrayList<>());
            return muxer.formats.size() - 1;
        }

        @Implementation
        protected static void nativeWriteSampleData(long key, int track, ByteBuffer buffer, int offset, int size, long timeUs, int flags) {
            byte[] data = new byte[size];
            buffer.position(offset);
            buffer.get(data);
            written.get(key).tracks.get(track).write(data, 0, size);
            written.get(key).times.get(track).add(timeUs);
        }

        @Implementation
        protected static void nativeStop(long key) {
            Written muxer = written.remove(key);
            File file = new File(muxer.path);
            try (FileOutputStream out = new FileOutputStream(file)) {
                for (ByteArrayOutputStream track : muxer.tracks.values()) track.writeTo(out);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            for (int track = 0; track < muxer.formats.size(); track++) {
                MediaFormat format = muxer.formats.get(track);
                List<Long> times = muxer.times.get(track);
                if (!format.getString(MediaFormat.KEY_MIME).startsWith("video/") || times.isEmpty()) continue;
                long last = times.get(times.size() - 1);
                long frame = times.size() > 1 ? last - times.get(times.size() - 2) : 1_000_000L / format.getInteger(MediaFormat.KEY_FRAME_RATE, 30);
                MediaRows.describeVideo(file, Uri.fromFile(file), format.getInteger(MediaFormat.KEY_WIDTH),
                        format.getInteger(MediaFormat.KEY_HEIGHT), (int) ((last + frame) / 1000));
            }
        }
    }
}
