package app.util2

import android.content.Context
import android.content.pm.PackageInfo
import android.widget.Toast

object LegacyPathUtils {
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    @JvmStatic
    fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun Context.packageInfo(): PackageInfo = LegacyPathUtils.getPackageInfo(this)
