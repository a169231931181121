/*
 * Immutable description of a clip: duration in microseconds, source, size, flags, and a separate
 * width and height. It exposes the size and flags through Spec.
 */
package editor.model;

import cache.BuildCheck;

public class Clip implements Spec {
    public final long durationUs;
    public final BuildCheck source;
    public final Size size;
    public final BoolPair flags;
    public final int width;
    public final int height;


    public Clip(long duration, BuildCheck source, Size size, BoolPair flags, int width, int height) {
        this.durationUs = duration;
        this.source = source;
        this.size = size;
        this.flags = flags;
        this.width = width;
        this.height = height;
    }

    public BuildCheck getSource() {
        return source;
    }
    public long getDuration() {
        return durationUs;
    }

    /**
     * Strict comparison: a duration of 900,000 against a minimum of 1,000,000 is true, and an
     * equal duration is false.
     */
    public boolean isShorterThan(long minimumDurationUs) {
        return durationUs < minimumDurationUs;
    }

    @Override
    public BoolPair getFlags() {
        return flags;
    }

    @Override
    public Size getSize() {
        return size;
    }
}
