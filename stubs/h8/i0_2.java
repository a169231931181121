/* Stand-in for ExoPlayer's Util (not served here): the user agent, "<app>/<version> (Linux;Android <release>)". */
package h8;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class i0_2 {

    /** getUserAgent */
    public static String g0(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return applicationName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
