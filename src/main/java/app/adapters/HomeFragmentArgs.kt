/*
 * Carries the home screen's five navigation arguments and converts them to and from a Bundle.
 * toBundle always writes all five keys. fromBundle reads a key only if it is present and otherwise
 * uses the same default as the constructor, so a round trip yields an equal object.
 */
package app.adapters

import android.os.Bundle
import androidx.navigation.NavArgs

data class HomeFragmentArgs(
    val videoUrl: String? = null,
    val notificationTime: String? = null,
    val fromCamera: Boolean = false,
    val startTime: Long = 0,
    val isShowRecommend: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("videoUrl", this.videoUrl)
        result.putString("notificationTime", this.notificationTime)
        result.putBoolean("fromCamera", this.fromCamera)
        result.putLong("startTime", this.startTime)
        result.putBoolean("isShowRecommend", this.isShowRecommend)
        return result
    }

    companion object {
        
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // Set before any read so that values in the bundle are resolved with this class's
            // loader.
            bundle.setClassLoader(HomeFragmentArgs::class.java.classLoader)
            val __videoUrl : String?
            if (bundle.containsKey("videoUrl")) {
                // A key that is present but holds null stays null here; the null default covers
                // only a missing key.
                __videoUrl = bundle.getString("videoUrl")
            } else {
                __videoUrl = null
            }
            val __notificationTime : String?
            if (bundle.containsKey("notificationTime")) {
                __notificationTime = bundle.getString("notificationTime")
            } else {
                __notificationTime = null
            }
            val __fromCamera : Boolean
            if (bundle.containsKey("fromCamera")) {
                __fromCamera = bundle.getBoolean("fromCamera")
            } else {
                __fromCamera = false
            }
            val __startTime : Long
            if (bundle.containsKey("startTime")) {
                __startTime = bundle.getLong("startTime")
            } else {
                __startTime = 0
            }
            val __isShowRecommend : Boolean
            if (bundle.containsKey("isShowRecommend")) {
                __isShowRecommend = bundle.getBoolean("isShowRecommend")
            } else {
                __isShowRecommend = true
            }
            // For example, a bundle holding only fromCamera=true produces (null, null, true, 0,
            // true).
            return HomeFragmentArgs(__videoUrl, __notificationTime, __fromCamera, __startTime,
                    __isShowRecommend)
        }
    }
}
