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
            this.thumbnail = AssetLoader.loadBitmap(this.path, 4);
        }
        return this.thumbnail;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String[] getPaths() {
        return new String[]{this.path};
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getUri() {
        return null;
    }
}
