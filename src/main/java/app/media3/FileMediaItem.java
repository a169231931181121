/*
 * Wraps one file path as a media item whose only data is that path. The bitmap is loaded from the
 * path on first request and cached, and the path is the sole texture entry. Every other accessor
 * returns null or zero.
 */
package app.media3;

import android.graphics.Bitmap;

import app.util2.AssetLoader;

public class FileMediaItem implements MediaItem {

    private final String path;
    private Bitmap thumbnail;

    public FileMediaItem(String path) {
        this.path = path;
    }

    @Override
    public Bitmap getBitmap() {
        // Loaded lazily and cached on first access
        if (this.thumbnail == null) {
            // The result is stored only here, so a null from the loader leaves the cache empty and
            // the next call tries to load again.
            this.thumbnail = AssetLoader.load(this.path, 4);
        }
        return this.thumbnail;
    }

    public int getType() {
        return 0;
    }

    public String getDescription() {
        return null;
    }

    @Override
    public String[] getTextures() {
        // A new array is built on each call, so a caller can change it without affecting this
        // item.
        return new String[]{this.path};
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getUri() {
        return null;
    }

    @Override
    public String getAssetPath() {
        return null;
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
