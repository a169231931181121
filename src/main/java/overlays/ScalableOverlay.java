/*
 * Adds placement state to a StickerOverlay: rotation, scale and a start and end fraction, which
 * the overrides store and return unchanged, plus two flags taken once from the URI. Overlay type
 * and effect index are fixed at 0.
 */
package overlays;

import android.net.Uri;

import app.video.filter.StickerOverlay;

import photo.edit.OverlayItemView;

public class ScalableOverlay extends StickerOverlay implements OverlayItemView {
    private float rotation;
    private float scale;
    private final boolean gif;
    private final boolean gify;
    /**
     * The defaults cover the whole 0 to 1 range.
     */
    private float startFraction = 0.0f;
    private float endFraction = 1.0f;

    public ScalableOverlay(Uri uri, int type) {
        super(uri, type);
        if (uri != null) {
            String uriString = uri.toString();
            // A URI string ending in .gif sets gif; gify also needs /gify in it, so .../gify/a.gif
            // sets both while .../a.gif sets only gif.
            this.gif = uriString.endsWith(".gif");
            this.gify = this.gif && uriString.contains("/gify");
        } else {
            this.gif = false;
            this.gify = false;
        }
        // Scale starts at 1 and rotation at 0.
        this.scale = 1.0f;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public int getOverlayType() {
        return 0;
    }

    @Override
    public float getRotation() {
        return this.rotation;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isGif() {
        return this.gif;
    }

    public boolean isGify() {
        return this.gify;
    }

    @Override
    public float getScale() {
        return this.scale;
    }

    @Override
    public float getStartFraction() {
        return this.startFraction;
    }

    @Override
    public float getEndFraction() {
        return this.endFraction;
    }

    @Override
    public int getEffectIndex() {
        return 0;
    }

    @Override
    public void setStartFraction(float startFraction) {
        this.startFraction = startFraction;
    }

    @Override
    public void setEndFraction(float endFraction) {
        this.endFraction = endFraction;
    }
}
