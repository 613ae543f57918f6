/*
 * Forwards native load failures as a message. After a load, it attaches a revenue listener to the
 * factory's nativeAd if one is already stored, and does nothing otherwise.
 */
package app.ads

import app.ads.api.NativeLoadCallback
import app.dispatch.NativeAdCallbacks
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(
    private val callback: NativeLoadCallback?,
    private val factory: AdmobNative
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        callback?.onLoadFailed(adError.message)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        factory.nativeAd?.let {
            it.setOnPaidEventListener(NativeAdCallbacks(it, factory))
        }
    }
}
