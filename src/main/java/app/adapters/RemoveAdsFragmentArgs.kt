/*
 * Packs the remove-ads screen's navigation arguments into a Bundle and reads them back, and
 * toBundle and fromBundle share the two keys, so renaming one breaks the round trip.
 */
package app.adapters

import android.os.Bundle
import androidx.navigation.NavArgs

data class RemoveAdsFragmentArgs(
    val fromSplash: Boolean = false,
    val navigate: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("fromSplash", this.fromSplash)
        bundle.putString("navigate", this.navigate)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoveAdsFragmentArgs {
            bundle.classLoader = RemoveAdsFragmentArgs::class.java.classLoader
            val hasFromSplash = bundle.containsKey("fromSplash")
            val fromSplash: Boolean
            // A missing key gives false, the same as the constructor default.
            if (hasFromSplash) {
                fromSplash = bundle.getBoolean("fromSplash")
            } else {
                fromSplash = false
            }

            // A missing key gives null, the same as the constructor default.
            val navigate = if (bundle.containsKey("navigate")) bundle.getString("navigate") else null
            return RemoveAdsFragmentArgs(fromSplash, navigate)
        }
    }
}
