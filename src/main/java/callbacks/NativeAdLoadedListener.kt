package callbacks

import android.content.Context
import app.ads.api.NativeLoadCallback
import ads.admanager.NativeAdProvider
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Native-ad loaded listener of an Ad Manager native ad (ads.admanager.NativeAdProvider): keeps the ad on the
 * provider, then tells the caller that the provider is loaded.
 */
class NativeAdLoadedListener(
    private val provider: NativeAdProvider,
    private val callback: NativeLoadCallback?,
    private val context: Context,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        provider.nativeAd = ad
        callback?.onLoaded(provider)
    }
}
