/*
 * Picks the first enabled ad unit from a list, builds a banner for that unit's network and adds
 * the banner's view to a container. A load failure removes that unit from the same list and calls
 * loadBanner again. Units are therefore tried in list order until one loads or none is left; then
 * the container is hidden and the listener gets onLoadFailed. AdConfigHolder.config must be set
 * before any ADMOB or AD_MANAGER unit is reached, because its debugLog flag is read with !!.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads.AdmobBannerFactory
import ads.admanager.AdManagerBanner
import com.google.android.gms.ads.AdSize
import app.ads.api.BannerAd
import app.ads.api.BannerListener
import adconfig.AdUnit
import java.util.Locale

class AdBannerLoader(context: Context) {

    fun loadBanner(
        activity: Activity,
        adUnitKey: String?,
        units: MutableList<AdUnit>?,
        parent: ViewGroup,
        adSizeKey: String?,
        callback: BannerListener?
    ) {
        // Disabled units are skipped but not removed, and a null list is treated like an empty
        // one.
        val unit = units?.firstOrNull { it.enabled }

        if (unit == null) {
            parent.visibility = View.GONE
            callback?.onLoadFailed("No ads available")
            return
        }

        // Case-insensitive lookup of the unit's network among the known networks
        val network = unit.network?.let { name ->
            AdNetwork.values().firstOrNull {
                it.key.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault())
            }
        }

        // A unit whose network matches neither case yields null here. That ends the chain with a
        // failure, and the remaining units are not tried.
        val provider: BannerAd? = when (network) {
            AdNetwork.ADMOB -> {

                when {
                    // With no size set, the factory gets a null AdSize. Otherwise the string is
                    // mapped, and any unknown value, e.g. "square", falls to FULL_BANNER.
                    unit.adSize.isNullOrEmpty() -> {
                        if (AdConfigHolder.config!!.debugLog) {
                            AdmobBannerFactory(null, "ca-app-pub-3940256099942544/6300978111")
                        } else {
                            AdmobBannerFactory(null, unit.unitId)
                        }
                    }

                    else -> {
                        val adSize: AdSize = when (unit.adSize) {
                            "banner" -> AdSize.BANNER
                            "medium_banner" -> AdSize.MEDIUM_RECTANGLE
                            "large_banner" -> AdSize.LARGE_BANNER
                            "leaderboard" -> AdSize.LEADERBOARD
                            else -> AdSize.FULL_BANNER
                        }
                        AdmobBannerFactory(adSize, if (AdConfigHolder.config!!.debugLog) "ca-app-pub-3940256099942544/6300978111" else unit.unitId)
                    }
                }
            }

            AdNetwork.AD_MANAGER -> {
                // Ad Manager units always get BANNER; unit.adSize is not read on this path.
                val adSize: AdSize = AdSize.BANNER

                if (AdConfigHolder.config!!.debugLog) {
                    AdManagerBanner(adSize, "/6499/example/banner")
                } else {
                    AdManagerBanner(adSize, unit.unitId)
                }
            }

            else -> {
                null
            }
        }

        if (provider != null) {
            // The callback carries every argument needed to rerun this call. If createView returns
            // null, nothing is added to the container.
            provider.createView(activity, BannerLoadCallback(callback, units, unit, this, activity, adUnitKey, parent, adSizeKey), adSizeKey)
                ?.let { parent.addView(it) }
        } else {
            parent.visibility = View.GONE
            callback?.onLoadFailed("No ads available")
        }
    }


    private class BannerLoadCallback( private val userCallback: BannerListener?,
                                        private val units: MutableList<AdUnit>?,
                                        private val currentUnit: AdUnit,
                                        private val loader: AdBannerLoader,
                                        private val activity: Activity,
                                        private val adUnitKey: String?,
                                        private val parent: ViewGroup,
                                        private val adSizeKey: String?) : BannerListener {
        override fun onLoaded(ad: BannerAd) {
            userCallback?.onLoaded(ad)
        }

        override fun onLoadFailed(error: String) {
            // This removal changes the caller's list, since loadBanner never copies units. Failed
            // units stay removed after the chain ends.
            units?.remove(currentUnit)
            // The failed unit's view leaves the container before the next one is added.
            parent.removeAllViews()
            loader.loadBanner(activity, adUnitKey, units, parent, adSizeKey, userCallback)
        }
    }
}
