@file:JvmName("NativeAdViewFactory")

package app.feature

import android.app.Activity
import android.view.View
import ads.AdManager
import com.veltelix.ads.NativeAdView

/**
 * The native-ad slot the rating sheets show above their content (RatingPromptBottomSheet's
 * customView, from the settings' rate row and the exit rating): a NativeAdView filled with the
 * preloaded [adKey] ad ("native_exit" when none is given) through AdManager, which hides the view
 * when ads are off or none is loaded.
 */
fun Activity.createNativeAdView(adKey: String? = null): View {
    val nativeAdView = NativeAdView(this)
    AdManager.getInstance(this).showNativeAd(this, adKey ?: "native_exit", nativeAdView)
    return nativeAdView
}
