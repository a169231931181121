/*
 * Makes a picked media uri directly openable. isAccessibleUri accepts file uris and content uris
 * from certain authorities, and resolveToLocalUri copies anything else into a cache file and
 * returns that file's uri. INSTANCE is the only instance, since the constructor is private.
 */
package app.media;

import android.net.Uri;

import java.io.File;

import app.util2.FileUtils;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaPickerUtils {
    public static final MediaPickerUtils INSTANCE = new MediaPickerUtils();

    private MediaPickerUtils() {
    }

    /**
     * Copies a uri that cannot be read directly into a cache file and returns the file's uri.
     */
    public final Uri resolveToLocalUri(Uri pathUri, int inputMediaType){
        if (pathUri != null) {
            Logger.log("MediaPickerUtils",pathUri.toString());
            // Media type 0 gives ".jpg"; any other value gives ".mp4".
            String ext = inputMediaType == 0 ? ".jpg" : ".mp4";
            if (!isAccessibleUri(pathUri)) {
                // The name is built from the uri's hashCode, so the same uri maps to the same
                // cache file name on every call, e.g. "download_12345.jpg". A negative hash adds a
                // minus sign to the name.
                File cacheFile = FileUtils.createCacheFileDefault("download_" + pathUri.hashCode() + ext, false, 2, null);
                Intrinsics.checkNotNull(cacheFile);
                Logger.log("MediaPickerUtils", Intrinsics.stringPlus("cacheFile:", cacheFile.getAbsolutePath()));
                FileUtils.copyUriToFile(pathUri, cacheFile);
                // From here on the returned uri points at the cache copy instead of the original
                // source.
                pathUri = Uri.fromFile(cacheFile);
            }
        }
        return pathUri;
    }

    public final boolean isAccessibleUri(Uri pathUri) {

        boolean accessible=true;
        Logger.log("MediaPickerUtils", Intrinsics.stringPlus("pathUri:", pathUri));
        // A null uri is never accessible; resolveToLocalUri returns null for a null uri before it
        // reaches this.
        if (pathUri != null) {
            if (Intrinsics.areEqual("file", pathUri.getScheme())){
            accessible=true;}
            else if (Intrinsics.areEqual("content", pathUri.getScheme())) {
                String authority = pathUri.getAuthority();
                Logger.log("MediaPickerUtils", Intrinsics.stringPlus("authority:", authority));
                // Only a content uri with a non-null authority passing one of these four checks is
                // accessible. Content uris with any other authority, and every scheme except file
                // and content, are not.
                if(authority!=null&&(Intrinsics.areEqual(authority,"content")
                        ||StringsKt.startsWith(authority,"com.android.providers",false)
                        ||StringsKt.startsWith(authority,"com.android.externalstorage.documents",false)
                        ||Intrinsics.areEqual(authority, "com.dropbox.android.FileCache"))){
                accessible=true;
                }
                else{accessible=false;}
            }
            else{accessible=false;}
        }
        else{accessible=false;}
        Logger.log("MediaPickerUtils", Intrinsics.stringPlus("isAccessible:", Boolean.valueOf(accessible)));
        return accessible;
    }
}
