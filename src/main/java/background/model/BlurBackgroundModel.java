/*
 * Describes one blurred background choice for display as a thumbnail and for rendering from its
 * texture. The choice is either a numbered built-in image or an image given by Uri. The built-in
 * form is not ready, and it builds its thumbnail and texture asset paths from the index. The Uri
 * form is ready at once and renders from the Uri string.
 */
package background.model;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import app.util2.BitmapUtils;
import app.util2.ImageUtils;

public class BlurBackgroundModel  implements BackgroundModel {
    private int index;
    private final boolean fromUri;
    private String path;
    private Uri uri;
    private boolean ready;

    /**
     * Index-only form: fromUri is false, uri stays null, and ready keeps its false default.
     */
    public BlurBackgroundModel(int index) {
        this.index = index;
        fromUri = false;
    }

    public BlurBackgroundModel(Uri uri) {
        this(null, uri);
    }

    public BlurBackgroundModel(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
        this.ready = true;
        this.fromUri = true;
    }

    public static boolean isGradientPath(String path) {
        return path != null && path.contains("/gradientbg");
    }

    @Override
    public String getAssetPath() {
        // A Uri model with a local path gets its thumbnail from getBitmap instead, so it returns
        // no asset path. Without a path, the shared blur thumbnail is used.
        if (fromUri) {
            if (path != null) {
                return null;
            } else {
                return "thumbs/blurbg/blur.png";
            }
        } else {
            return "thumbs/blurbg/" + index + ".png";
        }
    }
    @Override
    public String getShaderHead() {
        return null;
    }
    @Override
    public String getShaderBody() {
        return null;
    }
    @Override
    public String[] getTextures() {
        if (fromUri) {
            return new String[]{ uri.toString() };
        } else {
            return new String[]{ "textures/blurbg/" + index + ".jpg" };
        }
    }
    @Override
    public int getTextureSlotOffset() {
        return 0;
    }


    public int getIndex() {
        return index;
    }
    @Override
    public boolean isGradient() {
        // This is always false for the index form, since its uri is null.
        return uri != null && isGradientPath(uri.getPath());
    }

    @Override
    public boolean isFromUri() {
        return fromUri;
    }


    @Override
    public Bitmap getBitmap() {
        // Decodes the file sampled toward 200 by 200 and rounds its corners with radius 5.
        if (path != null) {
            Bitmap b = ImageUtils.decodeSampled(Uri.fromFile(new File(path)), 200, 200);
            b = BitmapUtils.toRoundedCorners(b, 5);
            return b;
        } else {
            return null;
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
