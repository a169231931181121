package app.util2

import android.content.Context
import android.content.pm.PackageInfo

object LegacyPathUtils {
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
}

fun Context.packageInfo(): PackageInfo = LegacyPathUtils.getPackageInfo(this)
