/*
 * Loads native ads from ordered ad-unit lists with failover, either straight into a NativeAdView
 * or into a cache keyed by config key. Both paths take the first enabled unit and build a
 * network-specific factory through createAd. If the load fails, they drop that unit and retry with
 * the rest. showNativeAd hides the view when nothing usable is left. loadAd reads the shared
 * config, copies the unit list and stores a successful factory in loadedAds before passing it on.
 */
package ads

import android.content.Context
import android.view.View
import app.ads.AdmobNative
import app.ads.nativead.NativeAppAdProvider
import app.ads.api.NativeFactory
import adconfig.AdConfig
import adconfig.AdConfigManager
import adconfig.AdUnit
import ads.admanager.NativeAdProvider
import com.veltelix.ads.NativeAdView
import java.util.Locale

class NativeAdManager(context: Context){
    /**
     * Holds the latest loaded factory for each config key, and a later success for the same key
     * replaces the earlier entry.
     */
    @JvmField
    val loadedAds: MutableMap<String, NativeFactory> = HashMap()
    @JvmField
    val store: AdConfigManager

    /**
     * Reuses the shared AdConfigManager.instance and creates it only when none exists yet.
     */
    init {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        store = AdConfigManager.instance!!
    }


    /**
     * Returns null for MINTEGRAL, IRONSOURCE and unmatched names; in testMode ADMOB and AD_MANAGER
     * ignore unit.unitId, while VELTELIX uses it in every mode.
     */
    fun createAd(unit: AdUnit): NativeFactory? {
        // Matches the unit's network against each AdNetwork key ignoring case, and a null network
        // name goes straight to null.
        return when (unit.network?.let { name -> AdNetwork.entries.firstOrNull { it.key.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault()) } }) {
            AdNetwork.ADMOB ->if (AdConfigHolder.config!!.debugLog) {
                AdmobNative("ca-app-pub-3940256099942544/2247696110")
            } else {
                AdmobNative(unit.unitId)
            }

            AdNetwork.AD_MANAGER -> if (AdConfigHolder.config!!.debugLog) {
                NativeAdProvider("/6499/example/native")
            } else {
                NativeAdProvider(unit.unitId)
            }
            AdNetwork.VELTELIX -> NativeAppAdProvider(unit.unitId, false)
            else -> null
        }
    }
    fun getUnitsForKey(config: AdConfig, key: String): List<AdUnit>? {
        val units = config.units
        // An empty key, a missing map or an absent key all give null. A key mapped to an empty
        // list returns that empty list, which loadAd checks on its own.
        return if (key.isNotEmpty() && units != null && units.containsKey(key)) units[key] else null
    }

    fun findEnabledUnit(units: List<AdUnit>?): AdUnit? =
        units?.firstOrNull { it.enabled }


    fun showNativeAd(
        context: Context,
        key: String,
        units: MutableList<AdUnit>?,
        view: NativeAdView
    ) {
        val unit = findEnabledUnit(units)
        if (unit == null) {
            // The view is hidden rather than left blank when no enabled unit remains, including
            // when units is null.
            view.visibility = View.GONE
            return
        }

        val ad = createAd(unit)
        if (ad == null) {
            view.visibility = View.GONE
            return
        }

        // NativeShowCallback fills the view on success and retries with a shorter list on failure.
        ad.load(context, NativeShowCallback(view, units, unit, context, key))
    }



    fun loadAd(context: Context, configKey: String, callback: ResultCallback<NativeFactory>?) {
        // Without a config, the caller's completion runs at once and nothing loads.
        val config = store.getConfig()
        if (config == null) {
            // the callback is expected to be a RunnableLoadCallback; run its completion action
            if (callback != null) (callback as RunnableLoadCallback).onComplete?.run()
            return
        }

        // When ads are disabled, the request ends at once through the same completion path.
        if (store.isEnabled) {
            val units = getUnitsForKey(config, configKey)
            if (units == null) {
                if (callback != null) (callback as RunnableLoadCallback).onComplete?.run()
                return
            }
            // Copying keeps failover removals from changing the list held inside the config.
            val list = ArrayList(units)
            if (list.isEmpty()) {
                if (callback != null) (callback as RunnableLoadCallback).onComplete?.run()
                return
            }

            // Wraps the caller's callback so the result is cached under configKey before it is
            // forwarded.
            loadAdList(context, configKey, list, object : ResultCallback<NativeFactory> {
                override fun onSuccess(result: NativeFactory) {
                    loadedAds[configKey] = result
                    callback?.onSuccess(result)
                }

                override fun onFailure(e: Exception) {
                    callback?.onFailure(e)
                }
            })
        } else {
            if (callback != null) (callback as RunnableLoadCallback).onComplete?.run()
        }
    }

    fun loadAdList(
        context: Context,
        key: String,
        units: MutableList<AdUnit>?,
        callback: ResultCallback<NativeFactory>?
    ) {
        val unit = findEnabledUnit(units)
        if (unit == null) {
            // A missing enabled unit and an unsupported network both report the same
            // NullPointerException to the callback.
            callback?.onFailure(NullPointerException("Ads unit is null"))
            return
        }

        val ad = createAd(unit)
        if (ad == null) {
            callback?.onFailure(NullPointerException("Ads unit is null"))
            return
        }

        ad.load(context, NativeLoadCallback(callback, units, unit, context, key))
    }

    private inner class NativeShowCallback(
        private val view: NativeAdView,
        private val units: MutableList<AdUnit>?,
        private val unit: AdUnit,
        private val context: Context,
        private val key: String
    ) : app.ads.api.NativeLoadCallback {
        override fun onLoaded(factory: NativeFactory) {
            factory?.populateView(view)
        }

        override fun onLoadFailed(message: String?) {
            // Removing the unit and calling showNativeAd again walks the list. With enabled units
            // [A, B], a failed A leaves [B], and a failed B leaves nothing, so the view is hidden.
            units?.remove(unit)
            showNativeAd(context, key, units, view)
        }

    }

    private inner class NativeLoadCallback(
        private val callback: ResultCallback<NativeFactory>?,
        private val units: MutableList<AdUnit>?,
        private val unit: AdUnit,
        private val context: Context,
        private val key: String
    ) : app.ads.api.NativeLoadCallback {
        override fun onLoaded(factory: NativeFactory) {
            callback?.onSuccess(factory!!)
        }

        override fun onLoadFailed(message: String?) {
            // Retries through loadAdList. Once no enabled unit is left, onFailure reaches the
            // wrapper in loadAd and then the caller.
            units?.remove(unit)
            loadAdList(context, key, units, callback)
        }
    }
}
