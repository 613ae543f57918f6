/*
 * Loads and shows full-screen ads per config key, keeping at most one ready ad per key in
 * loadedAds. loadAd reads the key's ad units from the config and hands a copy to loadAdFromList,
 * which tries the first enabled unit and, on failure, drops it and recurses until a load succeeds
 * or no unit is left. showDirect shows the cached ad for a key, or falls back to
 * showBackupInterstitial, which shows the ad cached under backupKey. Both show paths share
 * isShowing, lastDismissTime and a minimum interval between shows, and remove an ad once it is
 * shown so the key can load again.
 */
package ads

import adconfig.AdConfigManager
import adconfig.AdUnit
import app.ads.api.AdLoadListener
import app.ads.api.FullScreenShowListener
import app.ads.api.NetworkInterstitialAd
import ads.admanager.AdManagerInterstitial
import app.ads.AdmobInterstitial
import android.app.Activity
import android.content.Context
import android.util.Log
import ads.mediation.IronSourceLoader
import ads.mintegral.MintegralInterstitialAd
import java.util.Locale

class InterstitialManager(context: Context) {

    val adConfigHelper: AdConfigManager = AdConfigManager.getInstance(context)
    /**
     * A key present here makes loadAd return at once; it only becomes loadable again after a show
     * callback removes it.
     */
    val loadedAds = hashMapOf<String, NetworkInterstitialAd>()
    /**
     * Key of the ad used as a fallback when the requested one is missing or fails to show; while
     * empty, no backup is tried.
     */
    var backupKey: String = ""
        internal set
    var isShowing: Boolean = false
    /**
     * Epoch millis of the last dismissal; starting at 0 lets the first show pass the interval
     * check.
     */
    var lastDismissTime = 0L

    fun loadAd(
        activity: Activity,
        key: String,
        onCompleteRun: Runnable?
    ) {
        if (AdConfigHolder.config!!.debugLog) Log.d("TAG::", "load $key")

        // 1. Kiểm tra config tồn tại và hợp lệ
        val config = adConfigHelper.getConfig() ?: return onCompleteRun?.run() ?: Unit
        // Each early exit still runs onCompleteRun, the same callback the load listener below runs
        // on success or failure.
        if (!adConfigHelper.isEnabled) return onCompleteRun?.run() ?: Unit

        // 2. Lấy danh sách ad units cho key
        val adUnits = if (key.isNotEmpty()) {
            config.units?.get(key) ?: return onCompleteRun?.run() ?: Unit
        } else {
            return onCompleteRun?.run() ?: Unit
        }
        // Copy, so loadAdFromList can remove failed units without changing the config's own list.
        val adUnitList = ArrayList(adUnits)
        if (adUnitList.isEmpty()) return onCompleteRun?.run() ?: Unit

        // 3. Nếu đã có ad cho key, không load lại
        if (loadedAds.containsKey(key)) {

            return onCompleteRun?.run() ?: Unit
        }

        // 4. Load ad bắt đầu từ đầu danh sách
        loadAdFromList(activity, key, adUnitList, object : AdLoadListener {
            override fun onLoaded(interstitialAd: NetworkInterstitialAd) {
                if (AdConfigHolder.config!!.debugLog) Log.d("TAG::", "onAdLoaded: $interstitialAd $loadedAds")
                // Stored only on success; a failure leaves the key absent, so a later loadAd tries
                // again.
                loadedAds[key] = interstitialAd
                onCompleteRun?.run()
            }

            override fun onLoadFailed(error: String) {

                onCompleteRun?.run()
            }
        })
    }

    private fun loadAdFromList(
        activity: Activity,
        key: String,
        adUnits: MutableList<AdUnit>,
        listener: AdLoadListener?
    ) {
        // 1. Lấy adUnit đầu tiên còn enabled
        val adUnit = adUnits.firstOrNull { it.enabled } ?: run {
            // Reached when no unit was enabled, or when every unit has failed and been removed.
            listener?.onLoadFailed("load ads error, ad was not configured")
            return
        }

        // 2. Xác định network, placementId, unitId
        val network = adUnit.network?.let { netName ->
            AdNetwork.values().firstOrNull {
                // Names match case-insensitively; a null or unknown name leaves network null and
                // ends in the not-configured failure below.
                it.key.lowercase(Locale.getDefault()) == netName.lowercase(Locale.getDefault())
            }
        }
        // Placement id is read only by the Mintegral branch; a missing value falls back to this
        // literal.
        val placementId = adUnit.placementId ?: "290653"
        val unitId = adUnit.unitId

        // 3. Tạo adInst tương ứng
        val adInst: NetworkInterstitialAd? = when (network) {
            AdNetwork.ADMOB -> {
                // With debugLog set, fixed ids replace the configured ones.
                if (AdConfigHolder.config!!.debugLog) {
                    AdmobInterstitial("ca-app-pub-3940256099942544/1033173712")
                } else {
                    AdmobInterstitial(unitId)
                }
            }

            AdNetwork.MINTEGRAL -> {
                if (AdConfigHolder.config!!.debugLog) {
                    MintegralInterstitialAd("290653", "462374")
                } else {
                    MintegralInterstitialAd(placementId, unitId)
                }
            }

            AdNetwork.IRONSOURCE -> {
                // This branch uses neither unitId nor placementId.
                IronSourceLoader()
            }


            AdNetwork.AD_MANAGER -> {
                AdManagerInterstitial.create(unitId)
            }

            else -> null
        }

        // 4. Nếu adInst null thì thông báo lỗi
        if (adInst == null) {
            listener?.onLoadFailed("load ads error, Ad was not configured")
            return
        }

        // 5. Load ad, xử lý fallback nếu lỗi
        adInst.load(activity, object : AdLoadListener {
            override fun onLoadFailed(error: String) {
                // Example: units [A, B, C]; A fails, is removed, and B is tried with [B, C]; once
                // all fail, the list is empty and the failure above is reported once.
                adUnits.remove(adUnit)
                loadAdFromList(activity, key, adUnits, listener)
            }

            override fun onLoaded(loadedAd: NetworkInterstitialAd) {

                listener!!.onLoaded(loadedAd)
            }
        })
    }


    /**
     * onCompleteRun runs on show failure or dismissal; cache removal, isShowing and the backup
     * reload are handled by DelegatingShowListener.
     */
    fun showBackupInterstitial(activity: Activity, onCompleteRun: Runnable?) {
        val callback = object : FullScreenShowListener {
            override fun onShown(network: AdNetwork) {}
            override fun onShowFailed(error: String) {
                onCompleteRun?.run()
            }

            override fun onDismissed(network: AdNetwork) {
                onCompleteRun?.run()
            }
        }


        if (AdConfigHolder.config!!.debugLog) Log.d("InterstitialAds", "showBackupInterstitialInNeed")
        if (backupKey.isNotEmpty() && loadedAds.containsKey(backupKey)) {
            if (AdConfigHolder.config!!.debugLog) Log.d("InterstitialAds", "showBackupInterstitialInNeed success $backupKey")
            val ad = loadedAds[backupKey] ?: return callback.onShowFailed("No ad loaded")
            // A missing config falls back to 30 seconds.
            val interval = adConfigHelper.getConfig()?.intervalSeconds ?: 30
            // Example: intervalSeconds 30 gives 30000 ms; a dismissal 10 s ago leaves 10000 <
            // 30000, so the show is refused.
            if (System.currentTimeMillis() - lastDismissTime < interval * 1000L) {
                return callback.onShowFailed("Interval does not matches")
            }
            ad.show(activity, DelegatingShowListener(callback, this, activity))
        } else {
            callback.onShowFailed("No ad loaded")
        }
    }

    /**
     * Hiển thị quảng cáo xen kẽ trực tiếp với key cụ thể nếu đã load, hoặc fallback sang backup.
     * @param activity Activity hiện tại.
     * @param key Key quảng cáo muốn hiển thị.
     * @param reloadAfterShow Có load lại quảng cáo mới sau khi show hay không (không áp dụng với IronSource).
     * @param onCompleteRun Callback khi quảng cáo bị đóng hoặc thất bại.
     */
    fun showDirect(
        activity: Activity,
        key: String,
        reloadAfterShow: Boolean,
        onCompleteRun: Runnable?
    ) {
        if (AdConfigHolder.config!!.debugLog) Log.d("InterstitialAds", "show direct $key")
        if (AdConfigManager.getInstance(activity).isEnabled.not()) {
            return onCompleteRun?.run() ?: Unit
        }

        if (!loadedAds.containsKey(key)) {
            return showBackupInterstitial(activity, onCompleteRun)
        }

        val ad = loadedAds[key] ?: return onCompleteRun?.run() ?: Unit
        val interval = adConfigHelper.getConfig()?.intervalSeconds ?: 30
        if (System.currentTimeMillis() - lastDismissTime < interval * 1000L) return onCompleteRun?.run() ?: Unit

        ad.show(activity, object : FullScreenShowListener {
            override fun onShowFailed(error: String) {
                isShowing = false
                loadedAds.remove(key)
                // The failed ad is dropped and the backup is tried, which then runs onCompleteRun
                // itself.
                showBackupInterstitial(activity, onCompleteRun)
            }

            override fun onShown(network: AdNetwork) {
                isShowing = true
                loadedAds.remove(key)
                // IronSource không cần reload
                if (reloadAfterShow && network != AdNetwork.IRONSOURCE) {
                    // The reload starts while this ad is on screen; IronSource reloads on
                    // dismissal instead.
                    loadAd(activity, key, null)
                }
            }

            override fun onDismissed(network: AdNetwork) {
                lastDismissTime = System.currentTimeMillis()
                onCompleteRun?.run()
                isShowing = false
                if (network == AdNetwork.IRONSOURCE) {
                    loadAd(activity, key, null)
                }
            }
        })
    }

}
