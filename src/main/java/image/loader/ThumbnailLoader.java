/*
 * Decodes a bitmap for the BitmapLoader base from an argument array whose first element picks the
 * source.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util2.BitmapDecoder;
import app.util2.MediaUtils;
import loading.BitmapLoader;

public class ThumbnailLoader extends BitmapLoader {
    public ThumbnailLoader(Context context, int loaderId, BitmapFactory.Options options) {
        super(context, loaderId);
    }

    @Override
    protected Bitmap loadBitmap(Object args) {
        Object[] arguments = (Object[]) args;
        Bitmap bitmap = null;
        // 0 and 1 turn the Long media id in arguments[1] into a URI and decode it, passing false
        // or true to both calls; 2 returns the given Bitmap unchanged; any other value gives null.
        switch ((int) arguments[0]) {
            case 0:
                bitmap = BitmapDecoder.decodeUri(MediaUtils.getMediaUriById((long) arguments[1], false), false);
                break;
            case 1:
                bitmap = BitmapDecoder.decodeUri(MediaUtils.getMediaUriById((long) arguments[1], true), true);
                break;
            case 2:
                bitmap = (Bitmap) arguments[1];
        }
        return bitmap;
    }
}
