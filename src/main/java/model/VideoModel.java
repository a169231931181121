/*
 * A mutable holder with public fields and no checks; nothing here keeps startMs and endMs within
 * durationMs.
 */
package model;

import android.net.Uri;

/** One video clip: its uri, size, rotation, length and the part [startMs, endMs] that plays. */
public class VideoModel {
    public Uri uri;
    public float width;
    public float height;
    public float originalWidth;
    public float originalHeight;
    public float rotation;
    public int durationMs;
    /**
     * Milliseconds, like durationMs, whereas AudioModel times are in microseconds.
     */
    public int startMs;
    public int endMs;
    public boolean hasAudio;
    public boolean hasVideo;
    public double frameRate;
    public boolean isImage;

    @Override
    public String toString() {
        // Leaves out originalWidth, originalHeight, frameRate and isImage.
        return " VideoModel{uri=" + uri + ", width=" + width + ", height=" + height + ", rotation=" + rotation
                + ", durationMs=" + durationMs + ", startMs=" + startMs + ", endMs=" + endMs + ", hasAudio=" + hasAudio
                + ", hasVideo=" + hasVideo + "}";
    }
}
