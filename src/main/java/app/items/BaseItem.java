package app.items;

import model.Thumbnail;

/** A filter or effect item that may load its own textures and set its own shader uniforms. */
public abstract class BaseItem implements Thumbnail {

    /** Loads the texture for the given slot; -1 when it can't be loaded. */
    public abstract int loadCustomTexture(int slot);

    public abstract void applyUniforms(int programId, float width, float height);

    public abstract boolean isExcludedFromRandom();
}
