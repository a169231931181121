/*
 * Gives every shader transition default Thumbnail answers: no extra textures, null shader pieces,
 * version 0, and a preview path built from transitionName, which subclasses assign in their
 * constructors.
 */
package app.transition;

import android.graphics.Bitmap;
import model.Thumbnail;

public class TransitionBase implements Thumbnail {
    protected String transitionName;

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String[] getTextures() {
        return new String[0];
    }

    @Override
    public String getShaderBody() {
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
    public String getAssetPath() {
        // An unset transitionName yields a path containing the text null, so each subclass must
        // set it before this is called.
        return "thumbs/slideshow/" + transitionName + ".png";
    }

    @Override
    public int getTextureSlotOffset() {
        return 0;
    }
}
