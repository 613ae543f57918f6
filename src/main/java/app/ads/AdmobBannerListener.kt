/*
 * Relays a banner's load outcome to the app's BannerListener. A failure passes only the error
 * message; a successful load first hooks revenue reporting to the view, then hands back the
 * factory that made it.
 */
package app.ads

import app.ads.api.BannerListener
import app.dispatch.AdRevenueListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdmobBannerListener(
    private val callback: BannerListener?,
    private val adView: AdView,
    private val factory: AdmobBannerFactory
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        callback?.onLoadFailed(loadAdError.message)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        adView.setOnPaidEventListener(AdRevenueListener(adView))
        callback?.onLoaded(factory)
    }
}
