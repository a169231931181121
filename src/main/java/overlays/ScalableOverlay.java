package overlays;

import android.net.Uri;

import app.video.filter.StickerOverlay;

import itemview.OverlayItemView;

public class ScalableOverlay extends StickerOverlay implements OverlayItemView {
    private float rotation;
    private float scale;
    private final boolean gif;
    private final boolean gify;

    public ScalableOverlay(Uri uri, int type) {
        super(uri, type);
        if (uri != null) {
            String uriString = uri.toString();
            this.gif = uriString.endsWith(".gif");
            this.gify = this.gif && uriString.contains("/gify");
        } else {
            this.gif = false;
            this.gify = false;
        }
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
}
