package app.util2

import android.content.Context
import android.content.pm.PackageInfo
import android.widget.Toast

object LegacyPathUtils {
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /** A device before Android 5, the oldest that the app's layouts and ads are made for. */
    @JvmStatic
    fun isLegacyDevice(): Boolean = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun Context.packageInfo(): PackageInfo = LegacyPathUtils.getPackageInfo(this)
