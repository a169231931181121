package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util2.AssetLoader;

import java.io.File;

import model.Thumbnail;

public class BitmapSource implements Thumbnail {
    private Bitmap bitmap;
    private File file;

    public BitmapSource(String path) {
        bitmap = AssetLoader.loadBitmap(path);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String[] getTags() {
        return new String[0];
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Bitmap getBitmap() {
        if (bitmap == null && file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return bitmap;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }
}
