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
    public Bitmap getPreview() {
        return null;
    }

    @Override
    public String[] getExtraTextures() {
        return new String[0];
    }

    @Override
    public String getMainShader() {
        return null;
    }

    @Override
    public String getFunctions() {
        return null;
    }

    @Override
    public String getDefinitions() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        // An unset transitionName yields a path containing the text null, so each subclass must
        // set it before this is called.
        return "thumbs/slideshow/" + transitionName + ".png";
    }

    @Override
    public int getVersion() {
        return 0;
    }
}
