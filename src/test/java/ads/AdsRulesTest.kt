package ads

import android.app.Activity
import android.preference.PreferenceManager
import app.ads.api.AdLoadListener
import app.ads.api.AdSettings
import app.ads.api.InterstitialAd2
import app.ads.splash.showInterstitial
import app.config2.ConfigManager
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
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
    private val config =
        """{"units":{"full_camera":[{"network":"admob","unitId":"camera-unit","enabled":true}]}}"""

    @After
    fun tearDown() {
        AppRun.reset()
    }

    /** A loaded interstitial that is dismissed as soon as it shows (test double). */
    private class ShownAd : InterstitialAd2 {
        var shows = 0
        override fun load(activity: Activity, listener: AdLoadListener?) = this
        override fun show(activity: Activity, callback: AdSettings?) {
            shows++
            callback?.onShown(AdNetwork.ADMOB)
            callback?.onDismissed(AdNetwork.ADMOB)
        }
    }

    @Test
    fun theInterstitialContinuationRunsWhenNoAdFillsAndTheGapHoldsBackTheNextShow() {
        AppRun.remoteConfig("ads_config_v34" to config)
        val activity = AppRun.launch().get()
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "homeFragment" })

        var continued = 0
        showInterstitial(activity, "full_camera", Runnable { continued++ })
        assertTrue(AppRun.runUntil(5_000) { continued == 1 })

        val manager = AdManager.getInstance(activity).interstitialManager
        val backup = ShownAd()
        manager.backupKey = "full_backup"
        manager.loadedAds["full_backup"] = backup
        manager.showBackupInterstitial(activity, Runnable { continued++ })
        manager.showBackupInterstitial(activity, Runnable { continued++ })
        assertEquals(1, backup.shows)
        assertEquals(3, continued)
    }

    @Test
    fun remoteValuesReadAsTheCodeStates() {
        AppRun.remoteConfig("flag_on" to "true", "flag_odd" to "maybe", "text" to "hello")
        val config = ConfigManager()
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
        val vendors = "0".repeat(754) + "1"
        prefs.edit()
            .putString("IABTCF_PurposeConsents", "1111111111")
            .putString("IABTCF_VendorConsents", vendors)
            .commit()
        val helper = AdManager.getInstance(activity).billingHelper
        assertTrue(helper.hasConsent(activity))

        prefs.edit().putString("IABTCF_PurposeConsents", "1101111111").commit()
        assertFalse(helper.hasConsent(activity))
        prefs.edit().putString("IABTCF_PurposeConsents", "1111111111")
            .putString("IABTCF_VendorConsents", "0".repeat(755)).commit()
        assertFalse(helper.hasConsent(activity))
    }
}
