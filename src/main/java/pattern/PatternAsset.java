package pattern;

import android.graphics.Bitmap;

import app.media3.MediaItem;

/** A background pattern from the assets: its picture is both the menu icon and the tiled texture. */
public class PatternAsset implements MediaItem {

    private final String path;

    public PatternAsset(String path) {
        this.path = path;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getAssetPath() {
        return path;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String[] getTextures() {
        return new String[]{path};
    }

    @Override
    public int getTextureSlotOffset() {
        return 0;
    }

    @Override
    public String getShaderHead() {
        return null;
    }

    @Override
    public String getShaderBody() {
        return null;
    }
}
