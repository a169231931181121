/*
 * Wraps one bitmap as a Thumbnail: the bitmap is loaded through AssetLoader when constructed, and
 * every title, shader and texture accessor returns null, an empty array or zero.
 */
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
        bitmap = AssetLoader.load(path, 1);
    }

    @Override
    public String getAssetPath() {
        return null;
    }

    @Override
    public String[] getTextures() {
        return new String[0];
    }

    @Override
    public int getTextureSlotOffset() {
        return 0;
    }

    /**
     * Decodes from the file only when no bitmap is held and a file is set, then caches the result
     * in bitmap so later calls reuse it.
     */
    @Override
    public Bitmap getBitmap() {
        if (bitmap == null && file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return bitmap;
    }

    @Override
    public String getShaderHead() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getShaderBody() {
        return null;
    }
}
