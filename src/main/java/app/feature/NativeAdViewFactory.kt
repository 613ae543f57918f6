@file:JvmName("RatingDialogFactory")

package app.feature

import android.app.Activity
import android.view.View
import ads.AdManager
import com.veltelix.ads.NativeAdView

/**
 * The native-ad slot shown above the rating sheet's content (settings' rate row, the exit-time
 * prompt): a NativeAdView filled by AdManager with the [key] placement (the exit native, which the
 * ads preload), or hidden when ads are off or nothing has loaded.
 */
@JvmOverloads
fun Activity.createNativeAdView(key: String = "native_exit"): View {
    val view = NativeAdView(this)
    AdManager.getInstance(this).showNativeAd(this, key, view)
    return view
}
