package model;

import android.graphics.Bitmap;

/** An item that lists and GL overlays show: its picture, its asset, its textures and its shader. */
public interface Thumbnail {

    Bitmap getBitmap();

    String getAssetPath();

    String getTitle();

    String[] getTextures();

    int getTextureSlotOffset();

    String getShaderHead();

    String getShaderBody();
}
