package app.ads.api

import android.app.Activity
import android.view.View

/** One network's banner: makes the ad view (to be added to a container) and starts its load. */
interface BannerAd {
    fun createView(activity: Activity, listener: BannerListener?, extra: String?): View?
}
