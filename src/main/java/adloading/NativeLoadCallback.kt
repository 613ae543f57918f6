package adloading

import android.view.View
import androidx.fragment.app.Fragment
import ads.AdManager
import com.veltelix.ads.NativeAdView

/**
 * Runs when a native-ad load for [key] ends (through ads.RunnableLoadCallback): the placeholder
 * goes, and the ad shows in [nativeAd] if one was loaded; otherwise the ad view hides too.
 */
class NativeLoadCallback(
    private val fragment: Fragment,
    private val adManager: AdManager,
    private val key: String,
    private val nativeAd: NativeAdView,
    private val placeholder: View
) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        placeholder.visibility = View.GONE
        if (adManager.nativeAdManager.loadedAds.containsKey(key)) {
            adManager.showNativeAd(fragment.requireActivity(), key, nativeAd)
        } else {
            nativeAd.visibility = View.GONE
        }
    }
}
