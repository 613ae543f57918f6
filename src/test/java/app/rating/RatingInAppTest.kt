package app.rating

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.feature.createNativeAdView
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.veltelix.ads.NativeAdView
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sf.ContentHost

/**
 * The exit/settings star prompt inside the running app, with the native-ad slot the callers give
 * it: five stars store the rated flag and open the store, after which the prompt is skipped.
 */
@RunWith(RobolectricTestRunner::class)
class RatingInAppTest {
    private val server = ContentServer.start(0)

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
    }

    @Test
    fun fiveStarsInTheAppStoreFlagOpenStoreAndEndThePrompt() {
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        val activity = AppRun.launch().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        assertFalse(RatingManager.shouldShowRating(host))

        val submitted = mutableListOf<Int>()
        RatingManager.showRatingDialog(host, activity.createNativeAdView(), {}, { submitted += it }, {})
        AppRun.runUntil(1_000) { host.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") != null }
        val sheet = host.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as RatingPromptBottomSheet
        val binding = sheet.binding!!
        // The ad slot sits on top; with no ad loaded it stays hidden.
        val adSlot = binding.root.getChildAt(0)
        assertTrue(adSlot is NativeAdView)
        assertEquals(View.GONE, adSlot.visibility)

        binding.ratingBar.findViewById<ViewGroup>(R.id.llCustomRating).getChildAt(4).performClick()
        binding.btnRate.performClick()
        AppRun.runUntil(500) { false }

        val prefs = activity.getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("PREF_HAS_RATE_APP", false))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertEquals(listOf(5), submitted)
        assertTrue(RatingManager.shouldShowRating(host))
    }
}
