package ads

import android.app.Activity
import android.preference.PreferenceManager
import android.widget.FrameLayout
import ads.mediation.IronSourceInterstitialListener
import ads.admanager.NativeAdProvider
import app.ads.AdmobNative
import app.ads.api.AdLoadListener
import app.ads.api.FullScreenShowListener
import app.ads.api.NetworkInterstitialAd
import app.ads.splash.showInterstitial
import app.ads.splash.showNative
import app.ads.splash.showSplash
import app.config.ConfigManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.veltelix.ads.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    /**
     * Gives full_camera one enabled admob unit; the first two tests install it under the key
     * "ads_config_v34".
     */
    private val config =
        """{"units":{"full_camera":[{"network":"admob","unitId":"camera-unit","enabled":true}]}}"""

    @After
    fun tearDown() {
        AppRun.reset()
    }

    /** A loaded interstitial that is dismissed as soon as it shows (test double). */
    private class ShownAd : NetworkInterstitialAd {
        /**
         * Counts show calls, so a test can tell a held-back show from a real one.
         */
        var shows = 0
        /**
         * Loading does nothing and returns the same instance.
         */
        override fun load(activity: Activity, listener: AdLoadListener?) = this
        /**
         * onShown and onDismissed both fire inside this call, so a caller's continuation runs
         * before show returns.
         */
        override fun show(activity: Activity, callback: FullScreenShowListener?) {
            shows++
            callback?.onShown(AdNetwork.ADMOB)
            callback?.onDismissed(AdNetwork.ADMOB)
        }
    }

    @Test
    fun theInterstitialContinuationRunsWhenNoAdFillsAndTheGapHoldsBackTheNextShow() {
        AppRun.remoteConfig("ads_config_v34" to config)
        val activity = AppRun.launch().get()
        // Fails unless the home destination is reached within the 30_000 limit given to runUntil.
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "homeFragment" })

        var continued = 0
        // No ad is put in loadedAds for full_camera here, so the continuation must run without any
        // show.
        showInterstitial(activity, "full_camera", Runnable { continued++ })
        assertTrue(AppRun.runUntil(5_000) { continued == 1 })

        val manager = AdManager.getInstance(activity).interstitialManager
        val backup = ShownAd()
        manager.backupKey = "full_backup"
        manager.loadedAds["full_backup"] = backup
        // The first call shows the backup ad. The second comes straight after that close and is
        // held back, yet still continues, so continued goes 1, 2, 3 while shows stays 1.
        manager.showBackupInterstitial(activity, Runnable { continued++ })
        manager.showBackupInterstitial(activity, Runnable { continued++ })
        assertEquals(1, backup.shows)
        assertEquals(3, continued)
    }

    /** A loaded interstitial whose show fails, as an expired one does (test double). */
    private class FailingAd : NetworkInterstitialAd {
        override fun load(activity: Activity, listener: AdLoadListener?) = this
        override fun show(activity: Activity, callback: FullScreenShowListener?) {
            callback?.onShowFailed("expired")
        }
    }

    @Test
    fun aFailedOrMissedShowFreesItsKeyAndCallsBackOnceAndEveryShowKeepsTheGap() {
        AppRun.remoteConfig("ads_config_v34" to config)
        val activity = AppRun.launch().get()
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "homeFragment" })
        val manager = AdManager.getInstance(activity).interstitialManager
        var continued = 0
        manager.backupKey = "full_backup"
        // Every key, the backup key included, holds an ad whose show fails.
        for (key in listOf("full_camera", "full_splash", "full_backup")) manager.loadedAds[key] = FailingAd()
        showInterstitial(activity, "full_camera", Runnable { continued++ })
        showSplash(activity, Runnable { continued++ })
        // Each of the two calls continues exactly once despite the failures, and the map ends
        // empty, so each failed entry was removed.
        assertEquals(2, continued)
        assertTrue(manager.loadedAds.isEmpty())

        // IronSource with no interstitial ready: the caller hears one close and is not kept for the next ad's.
        manager.loadedAds["full_camera"] = IronSourceInterstitialListener
        showInterstitial(activity, "full_camera", Runnable { continued++ })
        assertEquals(3, continued)
        // An empty showCallbacks means the caller's continuation is not kept for a later ad.
        assertTrue(IronSourceInterstitialListener.showCallbacks.isEmpty())

        // That close was just now, so the pooled splash ad waits for the gap.
        val splash = ShownAd()
        manager.loadedAds["full_splash"] = splash
        showSplash(activity, Runnable { continued++ })
        // The splash ad is not shown because of the gap, but the continuation still runs, taking
        // continued to 4.
        assertEquals(0, splash.shows)
        assertEquals(4, continued)
    }

    @Test
    fun aRatedNativeAdShowsItsStarsAndTestModeBannersUseTheTestUnit() {
        AppRun.remoteConfig("ads_config_v34" to
            """{"units":{"cls_banner_camera":[{"network":"admob","unitId":"banner-unit","enabled":true,"adSize":"banner"}]}}""")
        val activity = AppRun.launch().get()
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "homeFragment" })
        val ads = AdManager.getInstance(activity)
        // A native ad with a 4.0 star rating and no icon, advertiser or extras.
        val rated = object : NativeAd() {
            override fun getHeadline() = "Title"
            override fun getBody() = "Body"
            override fun getCallToAction() = "Install"
            override fun getStore() = "Store"
            override fun getAdvertiser(): String? = null
            override fun getStarRating() = 4.0
            override fun getIcon(): NativeAd.Image? = null
            override fun getExtras(): android.os.Bundle? = null
            override fun getResponseInfo(): com.google.android.gms.ads.ResponseInfo? = null
            override fun setOnPaidEventListener(listener: com.google.android.gms.ads.OnPaidEventListener?) {}
        }
        // The same rated ad goes through both native providers; each must set the view's star
        // rating to 4.
        for (ad in listOf(AdmobNative("native-unit").apply { nativeAd = rated }, NativeAdProvider("native-unit").apply { nativeAd = rated })) {
            ads.nativeAdManager.loadedAds["native_exit"] = ad
            val view = NativeAdView(activity)
            ads.showNativeAd(activity, "native_exit", view)
            // A delta of 0f requires an exact match.
            assertEquals(4f, view.starRatingView!!.rating, 0f)
        }

        // Test mode asks for AdMob's test banner unit, whatever size the unit names.
        AdConfigHolder.config = AdConfigHolder.config!!.copy(debugLog = true)
        val banner = FrameLayout(activity)
        showNative(activity, banner, "cls_banner_camera")
        assertEquals("ca-app-pub-3940256099942544/6300978111", (banner.getChildAt(0) as AdView).adUnitId)
    }

    @Test
    fun remoteValuesReadAsTheCodeStates() {
        AppRun.remoteConfig("flag_on" to "true", "flag_odd" to "maybe", "text" to "hello")
        val config = ConfigManager()
        // "maybe" reads as false, an absent flag as null and an absent string as "".
        assertEquals(true, config.getBoolean("flag_on"))
        assertEquals(false, config.getBoolean("flag_odd"))
        assertNull(config.getBoolean("flag_absent"))
        assertEquals("hello", config.getString("text"))
        assertEquals("", config.getString("text_absent"))
    }

    @Test
    fun consentNeedsPurposesOneThreeFourAndGoogleAsVendor() {
        val activity = AppRun.launch().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // A 755-character vendor string whose only "1" is its last character.
        val vendors = "0".repeat(754) + "1"
        prefs.edit()
            .putString("IABTCF_PurposeConsents", "1111111111")
            .putString("IABTCF_VendorConsents", vendors)
            .commit()
        val helper = AdManager.getInstance(activity).consentHelper
        assertTrue(helper.hasConsent(activity))

        // Here the third purpose is "0", so consent is refused.
        prefs.edit().putString("IABTCF_PurposeConsents", "1101111111").commit()
        assertFalse(helper.hasConsent(activity))
        // All purposes are back on, but with no vendor bit set consent is refused again.
        prefs.edit().putString("IABTCF_PurposeConsents", "1111111111")
            .putString("IABTCF_VendorConsents", "0".repeat(755)).commit()
        assertFalse(helper.hasConsent(activity))
    }
}
