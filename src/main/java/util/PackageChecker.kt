/*
 * Tells installation by asking PackageManager for the package's info. Finding it means installed,
 * and NameNotFoundException means not.
 */
package util

import android.content.Context
import android.content.pm.PackageManager

/** Tells whether an app is installed. */
object PackageChecker {
    @JvmStatic
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
