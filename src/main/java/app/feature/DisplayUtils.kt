/*
 * Small display helpers: screen metrics read by Android release, and a short toast.
 */
package app.feature

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.widget.Toast

object DisplayUtils {

    @JvmStatic
    fun getRealDisplayMetrics(activity: Activity): DisplayMetrics {
        val dm = DisplayMetrics()

        // From API 30 the real display size, system bars included, is read; earlier releases use
        // getMetrics on the default display. A null display leaves dm all zeros.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display?.getRealMetrics(dm)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity.windowManager?.defaultDisplay?.getMetrics(dm)
        }

        return dm
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
