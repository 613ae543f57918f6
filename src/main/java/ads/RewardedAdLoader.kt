/*
 * Loads rewarded ads for a configured key and caches at most one loaded ad per key. loadRewarded
 * checks the shared AdConfigManager, copies the key's unit list and passes it to
 * loadFirstAvailable. That method tries enabled units in order, and through RewardedLoadCallback
 * it drops each failed unit and retries. A successful load is stored in loadedAds by
 * CachingLoadCallback, and further loads for that key are refused until ShowCallbackWrapper
 * removes the entry on dismissal. The runnable given to loadRewarded runs on every outcome,
 * whether loaded or failed.
 */
package ads

import android.app.Activity
import android.content.Context
import app.ads.AdmobRewarded
import ads.admanager.RewardedAdProvider
import app.ads.api.RewardedShowListener
import app.ads.api.RewardEarnedListener
import com.google.android.gms.ads.rewarded.RewardItem
import app.ads.api.NetworkRewardedAd
import app.ads.api.RewardedListener
import adconfig.AdConfigManager
import adconfig.AdUnit
import java.util.Locale

class RewardedAdLoader(context: Context) {

    fun loadFirstAvailable(
        activity: Activity,
        adUnitKey: String,
        units: MutableList<AdUnit?>?,
        callback: RewardedListener?
    ) {
        // Disabled units stay in the list but are skipped. When no enabled unit is left, the chain
        // ends in onFailed.
        val unit = units?.firstOrNull { it!!.enabled }

        if (unit == null) {
            callback?.onFailed("Ad was not configured")
            return
        }

        // Case-insensitive lookup of the unit's network among the known networks
        val network = unit.network?.let { name ->
            AdNetwork.values().firstOrNull {
                it.key.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault())
            }
        }

        // When debugLog is set, a fixed unit ID replaces the configured one for either network. A
        // network matching neither case ends the chain without trying later units.
        val provider: NetworkRewardedAd? = when (network) {
            AdNetwork.ADMOB ->
                if (AdConfigHolder.config!!.debugLog) {
                    AdmobRewarded("ca-app-pub-3940256099942544/5224354917")
                } else {
                    AdmobRewarded(unit.unitId)
                }

            AdNetwork.AD_MANAGER -> if (AdConfigHolder.config!!.debugLog) {
                RewardedAdProvider("/6499/example/rewarded")
            } else {
                RewardedAdProvider(unit.unitId)
            }

            else -> {
                null
            }
        }

        if (provider != null) {
            provider.load(activity, RewardedLoadCallback(callback, units, unit, this, activity, adUnitKey))
        } else {
            callback?.onFailed("Ad was not configured")
        }
    }

    val manager: AdConfigManager

    /**
     * Keyed by adUnitKey. CachingLoadCallback fills it on success, and ShowCallbackWrapper clears
     * it on dismissal.
     */
    val loadedAds: MutableMap<String?, NetworkRewardedAd?> = HashMap()

    /** True while a rewarded ad is on screen (set by ShowCallbackWrapper). */
    var isShowing = false

    init {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        // Every loader shares the single AdConfigManager, which is created from the given context
        // only if none exists yet.
        manager = AdConfigManager.instance!!
    }

    fun loadRewarded(activity: Activity, adUnitKey: String, runnable: Runnable?) {
        val callback = RunnableLoadCallback(runnable)

        val config = manager.getConfig()
        // Each early return below still calls the callback, so the runnable runs even when nothing
        // is loaded.
        if (config == null || !manager.isEnabled) {
            callback.onFailed("load ad error, Ads does not config")
            return
        }

        var units: List<AdUnit?>? = null

        if (adUnitKey.isNotEmpty()) {
            val adUnits = config.units
            if (adUnits != null && adUnits.containsKey(adUnitKey)) {
                // A key that is empty or absent from config.units leaves units null, and the load
                // fails below.
                units = adUnits[adUnitKey]!!
            }
        }

        if (units == null) {
            callback.onFailed("load ad error, Ads collection was not found")
            return
        }

        // Failed units are removed from this copy, so the list held in the configuration stays
        // unchanged.
        val unitsCopy: MutableList<AdUnit?> = java.util.ArrayList<AdUnit?>(units)
        if (unitsCopy.isEmpty()) {
            callback.onFailed("load ad error, Ads units is empty")
            return
        }

        // A key that already has a cached ad is refused, so a second load before dismissal reports
        // failure without loading anything.
        if (loadedAds.containsKey(adUnitKey)) {
            callback.onFailed("load add error, Ads already loaded")
            return
        }


        val wrappedCallback = CachingLoadCallback(this, adUnitKey, callback)
        loadFirstAvailable(activity, adUnitKey, unitsCopy, wrappedCallback)
    }

    private class RewardedLoadCallback(
        private val userCallback: RewardedListener?,
        private val units: MutableList<AdUnit?>?,
        private val currentUnit: AdUnit?,
        private val loader: RewardedAdLoader,
        private val activity: Activity,
        private val adUnitKey: String
    ) : RewardedListener {
        override fun onLoaded(ad: NetworkRewardedAd?) {
            userCallback!!.onLoaded(ad)
        }

        override fun onFailed(error: String?) {
            // Removing the failed unit before retrying moves firstOrNull on to the next enabled
            // unit. The recursion therefore makes at most one attempt per unit.
            units?.remove(currentUnit)
            loader.loadFirstAvailable(activity, adUnitKey, units, userCallback)
        }
    }

    private class RunnableLoadCallback(private val runnable: Runnable?) : RewardedListener {
        /**
         * Both the ad and the error are dropped; this callback only signals that loading has
         * finished.
         */
        override fun onLoaded(ad: NetworkRewardedAd?) {
            runnable?.run()
        }

        override fun onFailed(error: String?) {
            runnable?.run()
        }
    }

    /**
     * Adapts show and reward events to two abstract callbacks. setAd stores the reward item, and
     * onAdLoaded then passes it to onAdReady, or calls onAdError if no item has been stored.
     */
    abstract class AdEventAdapter : RewardedShowListener, RewardEarnedListener {
        var currentAd: RewardItem? = null
        override fun onLoadFailed(error: String) {
            onAdError(error)
        }

        override fun onAdLoaded() {
            val ad = currentAd
            if (ad != null) {
                onAdReady(ad)
            } else {
                onAdError("")
            }
        }

        override fun setAd(ad: RewardItem) {
            currentAd = ad
        }

        override fun onDismissed() {
            // do nothing
        }


        abstract fun onAdReady(ad: RewardItem?)

        abstract fun onAdError(error: String?)
    }
}
