package app.curve;

/**
 * A split line of a CellLayout, in unit coordinates: a vertical line at x = value (vertical) or a horizontal line at
 * y = value. It spans from prev to next on the other axis, and moves between its lowerBounds and upperBounds.
 */
public class ControlPoint {
    /** The least gap kept between a dragged line and the lines that bound it. */
    private static final float MIN_GAP = 0.1f;

    public float value;
    public ControlPoint prev;
    public ControlPoint next;
    public ControlPoint[] upperBounds;
    public ControlPoint[] lowerBounds;
    private final boolean vertical;
    private float radius;

    public ControlPoint(float value, boolean vertical) {
        this.value = value;
        this.vertical = vertical;
    }

    /** Half the spacing between cells, and how near a touch must come to pick the line. */
    public float getHitRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** True if (x, y) touches this line; a border, bounded on one side only, is never picked. */
    public boolean contains(float x, float y) {
        if (lowerBounds == null || upperBounds == null || prev == null || next == null) {
            return false;
        }
        float along = vertical ? y : x;
        float across = vertical ? x : y;
        return Math.abs(across - value) <= radius && along >= prev.value && along <= next.value;
    }

    /** Moves the line to x (vertical) or y, kept between its bounds. */
    public void setClamped(float x, float y) {
        float low = 0f;
        float high = 1f;
        for (ControlPoint p : lowerBounds) {
            low = Math.max(low, p.value + MIN_GAP);
        }
        for (ControlPoint p : upperBounds) {
            high = Math.min(high, p.value - MIN_GAP);
        }
        value = Math.max(low, Math.min(high, vertical ? x : y));
    }
}
