/*
 * Describes a named resolution choice with a scale factor; only the asset path and scale carry
 * data, while the other Thumbnail getters return null or 0.
 */
package media.source;

import android.graphics.Bitmap;

public class ResolutionSource implements ScaleSource {
    /**
     * Set by the constructor; no setter changes it.
     */
    private float scale;

    private String name;

    public ResolutionSource(String name, float scale) {
        this.scale = scale;
        this.name = name;
    }

    @Override
    public String getAssetPath() {
        // A name of 720 gives the path resolutions/720.png.
        return "resolutions/" + this.name + ".png";
    }

    @Override
    public int getTextureSlotOffset() {
        return 0;
    }

    @Override
    public float getScale() {
        return this.scale;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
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

    @Override
    public String[] getTextures() {
        return null;
    }
}
