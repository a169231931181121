/*
 * Finds audio or video tracks in a MediaExtractor and creates MediaCodec decoders and encoders by
 * mime type, adding each codec's name to an optional log.
 */
package codec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

/** Track lookup and codec creation for the export pipeline. */
public class CodecUtil {

    /** Index of the first track whose mime starts with "audio/" (audio) or "video/", or -1. */
    public static int findTrackIndex(MediaExtractor extractor, boolean audio) {
        String prefix = audio ? "audio/" : "video/";
        // Tracks are checked in index order, so with two video tracks the first one is returned; a
        // track with no mime is skipped.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        // Also the result for an extractor with no tracks.
        return -1;
    }

    /**
     * Runs the same search as findTrackIndex, so passing true still returns an audio track.
     */
    public static int findVideoTrack(MediaExtractor extractor, boolean audio) {
        return findTrackIndex(extractor, audio);
    }

    public static MediaCodec createDecoder(MediaFormat format, String mime, StringBuilder log) throws IOException {
        // The codec is created here but not configured; a null log records nothing.
        MediaCodec codec = MediaCodec.createDecoderByType(mime);
        if (log != null) {
            log.append(" decoder:").append(codec.getName());
        }
        return codec;
    }

    public static MediaCodec createEncoder(MediaFormat format, String mime, StringBuilder log) throws IOException {
        MediaCodec codec = MediaCodec.createEncoderByType(mime);
        if (log != null) {
            log.append(" encoder:").append(codec.getName());
        }
        return codec;
    }
}
