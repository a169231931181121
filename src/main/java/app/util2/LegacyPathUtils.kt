package app.util2

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.widget.Toast

object LegacyPathUtils {
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /** True when the path can be read as a plain file: before Android 10, or a file the app can read. */
    @JvmStatic
    fun isLegacyPath(path: String?): Boolean =
        path != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || java.io.File(path).canRead())

    @JvmStatic
    fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun Context.packageInfo(): PackageInfo = LegacyPathUtils.getPackageInfo(this)
