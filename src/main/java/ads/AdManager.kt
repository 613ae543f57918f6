package ads

import adconfig.AdConfigManager
import app.ads.api.BannerListener
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.splash.AdLoadCallback
import com.veltelix.ads.AdmobOpenAppManager
import com.veltelix.ads.AdxOpenAppManager
import com.veltelix.ads.NativeAdView

/**
 * Entry point holding one lazily built manager per ad format. One is kept in instance, which
 * starts null.
 */
class AdManager @JvmOverloads constructor(private val context: Context, @Suppress("UNUSED_PARAMETER") marker: Any? = null) {

    /**
     * Each manager is created on first use, so unused formats build nothing.
     */
    val interstitialAdManager = lazy(
        InterstitialAdManagerFactory(context)
    )

    val interstitialManager by lazy {
        InterstitialManager(context)
    }

    val rewardManager by lazy {
        // Khởi tạo quản lý quảng cáo thưởng
        RewardedAdLoader(context)
    }
    private val bannerManager by lazy(
        AdBannerLoaderFactory(context)
    )

    val loadTracker = lazy(
        AdRegistryFactory(context)
    )
    val nativeAdManager by lazy {
        NativeAdManager(context)
    }

    private val sdkInitializerFactory by lazy {
        SdkInitializerFactory(context)
    }
    private val adConfigInitializerFactory by lazy {
        AdConfigInitializerFactory(context)
    }


    private val adsUtil by lazy {
        ConsentHelper()
    }

    // --- Các phương thức quản lý vòng đời và tiện ích ---

    /** Đăng ký các observer vòng đời (AppOpenAd, v.v.) */
    fun registerLifecycleObservers(): AdManager {
        // Throws immediately if the initializer has not been set up.
        AdsInitializer.instance!!

        // Đăng ký observer cho Admob
        val admobObserver = AdmobOpenAppManager.instance!!
        // Observers attach to the process lifecycle, so they follow app-wide foreground and
        // background changes rather than one activity's.
        ProcessLifecycleOwner.get().lifecycle.addObserver(admobObserver)

        // Đăng ký observer cho Adx
        val adxObserver = AdxOpenAppManager.instance!!
        ProcessLifecycleOwner.get().lifecycle.addObserver(adxObserver)

        return this
    }

    /** Huỷ đăng ký các observer vòng đời */
    fun unregisterLifecycleObservers(): AdManager {
        AdsInitializer.instance!!

        // Huỷ đăng ký observer cho Admob
        val admobObserver = AdmobOpenAppManager.instance!!
        // Removal only takes effect for the same singleton instances that were registered.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(admobObserver)

        // Huỷ đăng ký observer cho Adx
        val adxObserver = AdxOpenAppManager.instance!!
        ProcessLifecycleOwner.get().lifecycle.removeObserver(adxObserver)

        return this
    }

    val consentHelper: ConsentHelper get() = adsUtil

    // --- Các phương thức tải quảng cáo ---

    fun loadNativeAd(activity: Context, key: String): AdManager {
        nativeAdManager.loadAd(activity, key, RunnableLoadCallback(null))
        return this
    }

    // Lấy trạng thái load cho reward ad (không load lại!)
    fun isRewardLoaded(key: String): Boolean {
        val manager = rewardManager
        // An entry that is present but reports isLoaded false counts as not loaded.
        return manager.loadedAds.containsKey(key) && manager.loadedAds[key]?.isLoaded() == true
    }

    /** Kiểm tra trạng thái quảng cáo */

    fun isInterstitialShowing(): Boolean {
        // Kiểm tra trạng thái quảng cáo xen kẽ và đồng ý quảng cáo
        return interstitialManager.isShowing || rewardManager.isShowing
    }

    /** Tải và hiển thị banner vào container, ẩn container nếu không có ad unit nào được bật */
    fun loadAndShowBanner(
        activity: Activity,
        group: ViewGroup,
        key: String,
        listener: BannerListener? = null
    ): AdManager {
        val banner = bannerManager
        if (AdConfigHolder.config!!.debugLog) Log.d("TAG::", "loadAndShowBanner: $key")
        val config = AdConfigManager.getInstance(activity).getConfig()
        // If ads are disabled or config is missing, the container is hidden so no empty space is
        // left.
        if (!AdConfigManager.getInstance(activity).isEnabled || config == null) {
            group.visibility = View.GONE
            return this
        }
        // An empty key is treated the same as an unknown key.
        val units = if (key.isNotEmpty()) config.units?.get(key) else null
        if (units == null) {
            group.visibility = View.GONE
            return this
        }
        val unitList = ArrayList(units)
        // Shown only when at least one unit is enabled. The whole list, disabled units included,
        // goes to the banner loader with position "bottom".
        if (unitList.isNotEmpty() && unitList.any { it.enabled }) {
            group.visibility = View.VISIBLE
            banner.loadBanner(activity, key, unitList, group, "bottom", listener)
            return this
        }
        group.visibility = View.GONE
        return this
    }

    fun loadAppOpenAd(
        key: String,
        callback: AdLoadCallback?
    ): AdManager {
        val adsInitializer = AdsInitializer.instance!!

        // Config is read from the initializer's manager here, not from AdConfigManager.
        val adConfig =
            adsInitializer.adConfigManager.getConfig() ?: return this.also { callback?.fallback?.run() }
        val enabled = adsInitializer.adConfigManager.isEnabled
        val units = adConfig.units?.get(key)
            ?.filter { it.enabled }
            ?: emptyList()
        // Only the first enabled unit is used, with no fallback to later units.
        val adUnit = if (enabled && units.isNotEmpty()) units[0] else null

        if (adUnit == null) {
            callback?.fallback?.run()
            return this
        }

        // Network names compare case-sensitively here, unlike interstitial loading. Any other
        // value runs fallback.
        when (adUnit.network) {
            "admob" -> adsInitializer.admobOpenAppManager.loadAd(key, callback)
            "adx" -> {
                val adxManager = adsInitializer.adxOpenAppManager
                val application: Application = adxManager.application

                val adConfigAd = AdConfigManager.getInstance(application)
                // The unit is resolved again through AdConfigManager for the application. A
                // disabled or empty result runs fallback.
                val unitsAd = adConfigAd.getConfig()?.units?.get(key)?.filter { it.enabled } ?: emptyList()
                val adUnitAd = if (adConfigAd.isEnabled && unitsAd.isNotEmpty()) unitsAd[0] else null
                val unitId = adUnitAd?.let {
                    // Debug builds use a fixed unit path in place of the configured unitId.
                    if (AdConfigHolder.config!!.debugLog) "/6499/example/app-open" else it.unitId
                }

                if (unitId == null) {
                    callback?.fallback?.run()
                    return this
                }
                adxManager.loadAd(unitId, AdmobOpenAppManager.UnitResultCallback(callback))
            }
            else -> callback?.fallback?.run()
        }
        return this
    }

    fun showNativeAd(
        activity: Context,
        configKey: String,
        view: NativeAdView
    ): AdManager {
        val adConfigManager =
            AdConfigManager.getInstance(activity)
        val nativeAdsStore = nativeAdManager

        // Nếu quảng cáo không được phép, ẩn container
        if (!adConfigManager.isEnabled) {
            view.visibility = View.GONE
            return this
        }

        // Nếu nativeAds đã load thì hiển thị
        if (nativeAdsStore.loadedAds.containsKey(configKey)) {
            val ad = nativeAdsStore.loadedAds[configKey]
            if (ad != null) {
                view.visibility = View.VISIBLE
                ad.populateView(view)
                nativeAdsStore.loadedAds.remove(configKey)
            }
            // Load lại quảng cáo mới cho lần sau
            nativeAdsStore.loadAd(activity, configKey, null)
        } else {
            view.visibility = View.GONE
        }
        return this
    }

    fun showRewardAd(
        activity: Activity,
        key: String,
        listener: RewardedAdLoader.AdEventAdapter
    ): AdManager {
        val rewardManager = this.rewardManager
        val adConfigManager =  AdConfigManager.getInstance(activity)

        if (!adConfigManager.isEnabled) {
            listener.onAdError("show ads error, Ad is disable")
            return this
        }

        // A missing key reports an error instead of loading. A present but null entry calls no
        // listener method.
        if (rewardManager.loadedAds.containsKey(key)) {
            val ad = rewardManager.loadedAds[key]
            if (ad != null) {
                // One wrapper serves as both show callbacks.
                val showCallback = ShowCallbackWrapper(
                    listener, rewardManager, key, true, activity
                )
                ad.show(
                    activity,
                    showCallback,
                    showCallback
                )
            }
        } else {

            listener.onAdError("load ads error, Reward was not init")
        }
        return this
    }

    /** Turns all ads on or off (off once the user has bought the removal of ads). */
    fun setAdsEnabled(enabled: Boolean): AdManager {
        AdConfigManager.getInstance(context).isEnabled = enabled
        return this
    }

    companion object {
        /**
         * Exposed as a plain static field to Java callers. It stays null until assigned.
         */
        @JvmField
        var instance: AdManager? = null

        @JvmStatic
        fun getInstance(context: Context): AdManager = instance ?: AdManager(context).also { instance = it }
    }
}
