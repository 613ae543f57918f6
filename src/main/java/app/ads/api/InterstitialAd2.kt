package app.ads.api

import android.app.Activity

/** One network's interstitial: load it, then show the loaded ad once. */
interface InterstitialAd2 {
    fun load(activity: Activity, listener: AdLoadListener?): InterstitialAd2

    fun show(activity: Activity, callback: AdSettings?)
}
