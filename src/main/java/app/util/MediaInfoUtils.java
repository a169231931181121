/*
 * Turns image uris into display text and converts between uri arrays and ImageModel lists.
 * showImageInfo joins image size, file size and path into a three-line message under localized
 * labels and shows it in a MessageDialog. Both converters keep element order.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.collage.StringIds;
import app.util2.FileUtils;
import app.util2.ImageUtils;
import app.util2.PathUtils;
import models.ImageModel;
import lf.MessageDialog;

public class MediaInfoUtils {

    /**
     * Formats as width, "x", height, e.g. "1920x1080" for a 1920 by 1080 image.
     */
    public static String getImageSizeText(Uri imageUri) {
        Point imageSize = ImageUtils.getImageSize(imageUri);
        return imageSize.x + "x" + imageSize.y;
    }

    public static void showImageInfo(Context context, Uri uri) {

        String message = context.getString(StringIds.imageSize) + getImageSizeText(uri) + "\n" +
                context.getString(StringIds.fileSize) + FileUtils.getFileSizeText(uri) + "\n" +
                context.getString(StringIds.filePath) + PathUtils.getPath(uri);
        new MessageDialog(context,
                context.getString(StringIds.infoTitle),
                message, context.getString(android.R.string.ok)).show();
    }


    /**
     * The array has the list's size and order; a null element in the list throws when its uri is
     * read.
     */
    public static Uri[] toUriArray(List<ImageModel> items) {
        Uri[] uris = new Uri[items.size()];
        for (int i = 0; i < uris.length; i++) {
            ImageModel item = items.get(i);
            uris[i] = item.uri;
        }
        return uris;
    }

    /**
     * Each uri gets its own new ImageModel with only uri set. No arguments yield an empty list,
     * and null uris are stored as they are.
     */
    public static List<ImageModel> toMediaItems(Uri... uris) {
        List<ImageModel> items = new ArrayList<>();
        for (Uri uri : uris) {
            ImageModel item = new ImageModel();
            item.uri = uri;
            items.add(item);
        }
        return items;
    }
}
