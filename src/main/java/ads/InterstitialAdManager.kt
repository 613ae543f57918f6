/*
 * Shows a full-screen ad by trying a caller's list of ad units in order until one loads.
 * showInterstitial picks the first enabled unit, builds that network's interstitial and starts a
 * load. On success the load callback shows the ad. On failure it removes that unit and calls
 * showInterstitial again. When no enabled unit or no supported network is left, both runnables run
 * at once so the caller is still notified.
 */
package ads

import android.app.Activity
import android.content.Context
import app.ads.api.AdLoadListener
import app.ads.api.NetworkInterstitialAd
import adconfig.AdConfigManager
import adconfig.AdUnit
import ads.mediation.IronSourceLoader
import ads.mintegral.MintegralInterstitialAd
import ads.admanager.AdManagerInterstitial
import app.ads.AdmobInterstitial
import java.util.Locale

class InterstitialAdManager(context: Context){
    val store: AdConfigManager

    /**
     * Reuses the shared AdConfigManager.instance and creates it from this context only when none exists
     * yet.
     */
    init {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        store = AdConfigManager.instance!!
    }


    fun showInterstitial(
        activity: Activity,
        units: MutableList<AdUnit>?,
        onStart: Runnable?,
        onComplete: Runnable?
    ) {
        val unit = units?.firstOrNull { it.enabled }
        if (units == null || unit == null) {
            onStart?.run()
            onComplete?.run()
            return
        }
        // Compares lowercase forms, so "AdMob" matches ADMOB and "ADX" matches AD_MANAGER. A null
        // or unknown name, and VELTELIX, fall to null.
        val ad: NetworkInterstitialAd? = when (unit.network?.let { name -> AdNetwork.entries.firstOrNull { it.key.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault()) } }) {
            // AdConfigHolder.config must be set before this point; a null config throws here.
            AdNetwork.ADMOB -> if (AdConfigHolder.config!!.debugLog) {
                // With debug logging on, a fixed unit id replaces unit.unitId.
                AdmobInterstitial("ca-app-pub-3940256099942544/1033173712")
            } else {
                AdmobInterstitial(unit.unitId)
            }
            AdNetwork.AD_MANAGER -> AdManagerInterstitial.create(unit.unitId)
            AdNetwork.MINTEGRAL -> if (AdConfigHolder.config!!.debugLog) {
                MintegralInterstitialAd("290653", "462374")
            } else {
                // A null placementId falls back to the same placement id used in debug mode.
                MintegralInterstitialAd(unit.placementId ?: "290653", unit.unitId)
            }
            AdNetwork.IRONSOURCE -> IronSourceLoader()
            else -> null
        }

        if (ad == null) {
            onStart?.run()
            onComplete?.run()
            return
        }

        // The callback keeps the same list object, so each failure shrinks it before the next
        // attempt.
        ad.load(activity, InterstitialLoadCallback(onStart, onComplete, activity, units, unit))
    }

    private inner class InterstitialLoadCallback(
        private val onStart: Runnable?,
        private val onComplete: Runnable?,
        private val activity: Activity,
        private val units: MutableList<AdUnit>,
        private val unit: AdUnit
    ) : AdLoadListener {
        override fun onLoaded(ad: NetworkInterstitialAd) {
            onComplete?.run()
            ad?.show(activity, AdShowCallback(onStart))
        }

        override fun onLoadFailed(message: String) {
            // This mutates the caller's list. With enabled units [B, C], a failed B leaves [C] and
            // the retry loads C. A failed C then leaves no enabled unit, and both runnables run.
            units.remove(unit)
            showInterstitial(activity, units, onStart, onComplete)
        }
    }
}
