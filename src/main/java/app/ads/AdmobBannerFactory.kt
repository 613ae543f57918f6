/*
 * Builds an AdMob banner view for an activity and starts its load, or returns null when no ad unit
 * id is set. The size comes from the constructor or, if that is absent, from the screen width. An
 * optional collapsible value goes to the AdMob adapter as a network extra, and load results go to
 * AdmobBannerListener.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.ads.api.BannerAd
import app.ads.api.BannerListener
import app.storage.BundleUtils
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdmobBannerFactory(
    private val adSize: AdSize?,
    private val adUnitId: String?
) : BannerAd {

    override fun createView(
        activity: Activity,
        listener: BannerListener?,
        collapsible: String?
    ): View? {
        var adView: AdView? = null
        if (adUnitId != null) {
            adView = AdView(activity)
            var size: AdSize? = adSize
            if (size == null) {
                val outMetrics = activity.resources.displayMetrics
                // Pixels divided by density give the width in dp: 1080 px at density 2.625 is
                // about 411.4 dp, which toInt truncates to 411.
                val widthDp = outMetrics.widthPixels / outMetrics.density

                // Use an adaptive banner size, falling back to the standard banner
                size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp.toInt())
                if (size == null) {
                    size = AdSize.BANNER
                }
            }
            adView.setAdSize(size)
            adView.adUnitId = adUnitId
            adView.adListener = AdmobBannerListener(listener, adView, this)

            var extras: Bundle? = null
            // Only a non-null collapsible value adds extras; otherwise the request carries no
            // network extras bundle.
            if (collapsible != null) {
                extras = BundleUtils.createStringBundle("collapsible", collapsible)
            }
            val builder = AdmobRequestBuilder()
            if (extras != null) {
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            adView.loadAd(builder.build())
        }
        return adView
    }
}
