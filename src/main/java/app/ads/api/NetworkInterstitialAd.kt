package app.ads.api

import android.app.Activity

/** One network's interstitial: load it, then show the loaded ad once. */
interface NetworkInterstitialAd {
    fun load(activity: Activity, listener: AdLoadListener?): NetworkInterstitialAd

    fun show(activity: Activity, callback: FullScreenShowListener?)
}
