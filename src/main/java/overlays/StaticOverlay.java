/*
 * Gives a VideoRotateFilter the same placement state as ScalableOverlay, rotation, scale and a
 * start and end fraction, stored and returned unchanged, with overlay type and effect index fixed
 * at 0 and no URI-derived flags.
 */
package overlays;

import android.net.Uri;

import app.video.filter.VideoRotateFilter;

import photo.edit.OverlayItemView;

public class StaticOverlay extends VideoRotateFilter implements OverlayItemView {
    private float rotation = 0.0f;
    /**
     * Defaults are no rotation, unit scale and the full 0 to 1 range.
     */
    private float scale = 1.0f;
    private float startFraction = 0.0f;
    private float endFraction = 1.0f;

    public StaticOverlay(Uri uri, String name) {
        // Construction only passes the URI and name to the filter base.
        super(uri, name);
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
