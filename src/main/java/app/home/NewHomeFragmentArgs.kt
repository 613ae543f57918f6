/*
 * Holds the home screen's navigation arguments as four optional values, read from and written to a
 * Bundle under fixed keys.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewHomeFragmentArgs(
    val videoUrl: String? = null,
    val notificationTime: String? = null,
    val fromCamera: Boolean = false,
    val startTime : Long = 0
) : NavArgs {

    companion object  {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewHomeFragmentArgs {
            bundle.classLoader = NewHomeFragmentArgs::class.java.classLoader
            // Each missing key takes the same default the constructor uses, so an empty Bundle
            // yields NewHomeFragmentArgs().
            val videoUrl = if (bundle.containsKey("videoUrl")) bundle.getString("videoUrl") else null
            val notificationTime = if (bundle.containsKey("notificationTime")) bundle.getString("notificationTime") else null
            val fromCamera =
                if (bundle.containsKey("fromCamera")) bundle.getBoolean("fromCamera") else false
            val startTime =
                if (bundle.containsKey("startTime")) bundle.getLong("startTime") else 0


            return NewHomeFragmentArgs(videoUrl, notificationTime, fromCamera,startTime)
        }

    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // Every key is written, null strings included, so fromBundle(toBundle()) returns an equal
        // object.
        result.putString("videoUrl", this.videoUrl)
        result.putString("notificationTime", this.notificationTime)
        result.putBoolean("fromCamera", this.fromCamera)
        result.putLong("startTime", this.startTime)

        return result
    }
}
