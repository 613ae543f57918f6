/*
 * Builds an Ad Manager banner view for an activity and reports the load result to a
 * BannerListener. createView sizes the banner to the screen width, attaches a listener that
 * forwards success or failure, starts the load with a request from AdmobRequestBuilder, and
 * returns the view at once, before the ad has loaded.
 */
package ads.admanager

import android.app.Activity
import android.view.View
import app.ads.AdmobRequestBuilder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.ads.api.BannerAd
import app.ads.api.BannerListener

class AdManagerBanner(size: AdSize?, val adUnitId: String?) : BannerAd {

    override fun createView(activity: Activity, listener: BannerListener?, extra: String?): View? {
        // With a null ad unit id no view is built and null is returned, so callers must handle a
        // missing banner.
        adUnitId?.let {
            val adView = AdManagerAdView(activity)

            // Anchored adaptive banner sized to the screen width in dp, falling back to a standard banner
            val displayMetrics = activity.resources.displayMetrics
            // Pixel width divided by density gives the width in dp, truncated to an Int; for
            // example, 1080 px at density 2.625 gives 411.4, so 411 is passed.
            val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
            adView.setAdSizes(adSize ?: AdSize.BANNER)
            adView.adUnitId = it

            adView.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    listener?.onLoadFailed(loadAdError.message)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The listener receives this BannerAd object, not the AdManagerAdView that
                    // createView returned.
                    listener?.onLoaded(this@AdManagerBanner)
                }
            })
            val build = AdmobRequestBuilder()
                .build()
            adView.loadAd(build)
            return adView
        }
        return null
    }

}
