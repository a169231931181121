package touch;

/** Touch input as the GL views hand it on: the state of a drag or pinch, which an ImageTransform follows. */
public class TouchHandler {

    /** A gesture's state: its centre, zoom and rotation, and how far it has moved since the touch went down (pixels). */
    public static class RenderState {
        private final float centerX;
        private final float centerY;
        private final float zoom;
        private final float alternateZoom;
        private final float rotation;
        private final float deltaX;
        private final float deltaY;

        public RenderState(float centerX, float centerY, float zoom, float alternateZoom, float rotation, float deltaX, float deltaY) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.zoom = zoom;
            this.alternateZoom = alternateZoom;
            this.rotation = rotation;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }

        public float getCenterX() {
            return centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public float getZoom() {
            return zoom;
        }

        public float getAlternateZoom() {
            return alternateZoom;
        }

        public float getRotation() {
            return rotation;
        }

        public float getDeltaX() {
            return deltaX;
        }

        public float getDeltaY() {
            return deltaY;
        }
    }

    /** Where a touch went down, in view pixels. */
    public static class TouchPoint {
        private final float x;
        private final float y;

        public TouchPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
