/*
 * Makes a picked media uri directly openable. isAccessibleUri accepts file uris and content uris
 * from certain authorities, and resolveToLocalUri copies anything else into a cache file and
 * returns that file's uri. INSTANCE is the only instance, since the constructor is private.
 */
package app.media;

import android.net.Uri;

import eh.f_2;

import java.io.File;

import app.util2.FileUtils;

import logging.Logger;

import yg.k_2;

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
                File cacheFile = FileUtils.createCacheFile("download_" + pathUri.hashCode() + ext, false, 2, null);
                k_2.b(cacheFile);
                Logger.log("MediaPickerUtils", k_2.i("cacheFile:", cacheFile.getAbsolutePath()));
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
        Logger.log("MediaPickerUtils", k_2.i("pathUri:", pathUri));
        // A null uri is never accessible; resolveToLocalUri returns null for a null uri before it
        // reaches this.
        if (pathUri != null) {
            if (k_2.a("file", pathUri.getScheme())){
            accessible=true;}
            else if (k_2.a("content", pathUri.getScheme())) {
                String authority = pathUri.getAuthority();
                Logger.log("MediaPickerUtils", k_2.i("authority:", authority));
                // Only a content uri with a non-null authority passing one of these four checks is
                // accessible. Content uris with any other authority, and every scheme except file
                // and content, are not.
                if(authority!=null&&(k_2.a(authority,"content")
                        ||f_2.p(authority,"com.android.providers",false, 2, null)
                        ||f_2.p(authority,"com.android.externalstorage.documents",false, 2, null)
                        ||k_2.a(authority, "com.dropbox.android.FileCache"))){
                accessible=true;
                }
                else{accessible=false;}
            }
            else{accessible=false;}
        }
        else{accessible=false;}
        Logger.log("MediaPickerUtils", k_2.i("isAccessible:", Boolean.valueOf(accessible)));
        return accessible;
    }
}
