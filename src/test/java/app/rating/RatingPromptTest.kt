/*
 * Exercises three rating UIs inside a host activity: RatingManager's star bottom sheet,
 * RateAppDialogFragment and the emoji RateAppBottomSheet. A rating is given by clicking a child of
 * the llCustomRating row, where child n means n+1 stars. Five stars on the sheet, four in the
 * dialog and five in the emoji sheet set PREF_HAS_RATE_APP in RateAppSettingPref and open the
 * app's store page. Lower ratings leave the flag unset. One test also walks RatingManager's exit
 * counter through its wrap.
 */
package app.rating

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testhost.RecsHostActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingPromptTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val prefs get() = context.getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE)

    /**
     * Runs the main-looper work that fragment transactions and click handlers post, so assertions
     * see their effects.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Clicks item [index] (0-based) of a rating bar's row. */
    private fun rate(bar: View, index: Int) {
        bar.findViewById<ViewGroup>(R.id.llCustomRating).getChildAt(index).performClick()
    }

    /**
     * Records what the callbacks passed to RatingManager receive: each submitted star count, and
     * how many times later was chosen.
     */
    private class Calls {
        val submitted = mutableListOf<Int>()
        var later = 0
    }

    private fun showStarPrompt(activity: RecsHostActivity, calls: Calls): RatingPromptBottomSheet {
        // After the host come a null, a no-op and then the submit and later callbacks, which are
        // the only ones recorded in calls.
        RatingManager.showRatingDialog(activity.host, null, {}, { calls.submitted += it }, { calls.later++ })
        idle()
        // The sheet is looked up by its tag in the host fragment's child manager, so the cast
        // fails if RatingManager shows anything else there.
        return activity.host.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment")
            as RatingPromptBottomSheet
    }

    @Test
    fun fiveStarsStoreRatedFlagAndOpenStore() {
        val activity = Robolectric.buildActivity(RecsHostActivity::class.java).setup().get()
        val calls = Calls()
        val sheet = showStarPrompt(activity, calls)
        val binding = sheet.binding!!
        // Rate stays disabled until a star is picked.
        assertFalse(binding.btnRate.isEnabled)

        // Index 4 is the fifth star, and the submit callback receives it as 5.
        rate(binding.ratingBar, 4)
        assertTrue(binding.btnRate.isEnabled)
        binding.btnRate.performClick()
        idle()

        assertTrue(prefs.getBoolean("PREF_HAS_RATE_APP", false))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${context.packageName}", store.dataString)
        assertEquals(listOf(5), calls.submitted)
        // Once rated, the exit flow skips the prompt.
        assertTrue(RatingManager.shouldShowRating(activity.host))
    }

    @Test
    fun twoStarsDoNotOpenStore() {
        val activity = Robolectric.buildActivity(RecsHostActivity::class.java).setup().get()
        val calls = Calls()
        val sheet = showStarPrompt(activity, calls)
        rate(sheet.binding!!.ratingBar, 1)
        sheet.binding!!.btnRate.performClick()
        idle()

        assertFalse(prefs.getBoolean("PREF_HAS_RATE_APP", false))
        // Two stars neither mark the app rated nor start any activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf(2), calls.submitted)
        assertFalse(RatingManager.shouldShowRating(activity.host))
    }

    @Test
    fun laterClosesWithoutRating() {
        val activity = Robolectric.buildActivity(RecsHostActivity::class.java).setup().get()
        val calls = Calls()
        val sheet = showStarPrompt(activity, calls)
        sheet.binding!!.btnLater.performClick()
        idle()
        // Later fires only its own callback, once, never the submit one, and opens nothing.
        assertEquals(1, calls.later)
        assertTrue(calls.submitted.isEmpty())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun exitCounterRunsZeroToThreeAndWraps() {
        val activity = Robolectric.buildActivity(RecsHostActivity::class.java).setup().get()
        assertEquals(0, RatingManager.getRatingCount(activity.host))
        // The counter reads 0 on a fresh start and is seeded to 1 here before the prompts run.
        prefs.edit().putInt("PREF_RATE_LOW_COUNT", 1).commit()
        val seen = (1..3).map {
            RatingManager.showRatingPrompt(context)
            RatingManager.getRatingCount(activity.host)
        }
        // From 1, each showRatingPrompt steps it to 2, then 3, then wraps to 0.
        assertEquals(listOf(2, 3, 0), seen)
    }

    @Test
    fun dialogFourStarsOpenStore() {
        val activity = Robolectric.buildActivity(RecsHostActivity::class.java).setup().get()
        val submitted = mutableListOf<Int>()
        // The third argument becomes the dialog's heading text, checked next.
        val dialog = RateAppDialogFragment(null, { submitted += it }, "Rate the scan")
        dialog.show(activity.supportFragmentManager, "rate")
        idle()
        assertEquals("Rate the scan", dialog.binding!!.tv.text.toString())
        // Index 3 is four stars; the dialog treats that as enough to open the store, and the
        // callback receives 4.
        rate(dialog.binding!!.ratingBar, 3)
        dialog.binding!!.btnRate.performClick()
        idle()
        assertTrue(prefs.getBoolean("PREF_HAS_RATE_APP", false))
        assertEquals("market://details?id=${context.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(listOf(4), submitted)
    }

    @Test
    fun emojiSheetOnlyFiveGoesToStore() {
        val activity = Robolectric.buildActivity(RecsHostActivity::class.java).setup().get()
        val withEmail = RateAppBottomSheet().apply {
            // With an email argument, four stars turn the button into send feedback. It then opens
            // a SENDTO mail to that address instead of the store and leaves the rated flag unset.
            arguments = android.os.Bundle().apply { putString("email", "support@contact.example") }
        }
        withEmail.show(activity.supportFragmentManager, "emoji")
        idle()
        rate(withEmail.binding!!.ratingBar, 3)
        assertEquals(context.getString(R.string.common_send_feedback), withEmail.binding!!.buttonRateApp.text.toString())
        withEmail.binding!!.buttonRateApp.performClick()
        idle()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("support@contact.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertFalse(prefs.getBoolean("PREF_HAS_RATE_APP", false))

        // Without an email, three stars only show the thanks toast and start nothing.
        val noEmail = RateAppBottomSheet()
        noEmail.show(activity.supportFragmentManager, "emoji2")
        idle()
        rate(noEmail.binding!!.ratingBar, 2)
        noEmail.binding!!.buttonRateApp.performClick()
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(context.getString(R.string.thanks_for_rating), ShadowToast.getTextOfLatestToast())

        // Five stars switch the button to the short rate-app label and send the user to the store,
        // marking the app rated.
        val five = RateAppBottomSheet()
        five.show(activity.supportFragmentManager, "emoji3")
        idle()
        rate(five.binding!!.ratingBar, 4)
        assertEquals(context.getString(R.string.common_action_rate_app_short), five.binding!!.buttonRateApp.text.toString())
        five.binding!!.buttonRateApp.performClick()
        idle()
        assertTrue(prefs.getBoolean("PREF_HAS_RATE_APP", false))
        assertEquals("market://details?id=${context.packageName}", shadowOf(activity).nextStartedActivity.dataString)
    }
}
