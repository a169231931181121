package app.items;

import android.graphics.Bitmap;

import model.Thumbnail;

/**
 * A filter of the effect lists: a GLSL snippet that recolours {@code texel}, with its place in the
 * list and whether it may be picked at random.
 */
public abstract class BaseItem implements Thumbnail {

    private final String title;
    private final String shaderBody;
    private int index;
    private boolean available = true;

    protected BaseItem(String title, String shaderBody) {
        this.title = title;
        this.shaderBody = shaderBody;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isUnavailable() {
        return !available;
    }

    /** The first filter leaves the photo as it is, so a random pick never lands on it. */
    public boolean isExcludedFromRandom() {
        return index == 0;
    }

    /** Only items whose textures list TEXTURE_CUSTOM_LOAD load their own; none here do. */
    public int loadCustomTexture(int slot) {
        return -1;
    }

    /** Filters whose snippet reads the picture's size set it here. */
    public void applyUniforms(int programId, float width, float height) {
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    /** Its picture in the grids: a placeholder, a solid colour per place in the list. */
    @Override
    public String getAssetPath() {
        return "thumbs/filters/" + index + ".png";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String[] getTextures() {
        return new String[0];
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
        return shaderBody;
    }
}
