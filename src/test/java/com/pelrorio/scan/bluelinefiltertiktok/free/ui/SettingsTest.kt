/*
 * Robolectric tests for the old settings screen reached from home, and for NewSettingsFragment
 * hosted directly on the activity. Each test opens settings through HomeFlow, sometimes with
 * configuration pairs, taps rows looked up in the current screen, and then checks one of three
 * things: the intent that left the app, the bottom sheet that appeared, or the destination
 * reported by AppRun.destination. Intents are read in the order they were started, and navigation
 * is waited for with AppRun.runUntil or HomeFlow.idle before the next step. tearDown clears AppRun
 * and HomeFlow after each test.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.PreferenceStore

/** J15: the settings screen reached from home, its rows, and the new settings screen when hosted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    @After
    fun tearDown() {
        AppRun.reset()
        HomeFlow.stop()
    }

    /** Home, gallery tab, its settings icon. */
    private fun openSettings(vararg config: Pair<String, Any>): MainActivity =
        HomeFlow.start(*config).also { HomeFlow.openSettings(it) }

    /**
     * HomeFlow.screen is the current destination's fragment. The !! throws if there is none, and a
     * missing id fails only at the first use of the returned view.
     */
    private fun row(activity: MainActivity, id: Int): View = HomeFlow.screen(activity)!!.requireView().findViewById(id)

    /**
     * Each call removes one recorded start, so calls must follow their taps one for one. A tap
     * that starts nothing would make the next check read a later intent.
     */
    private fun nextIntent(activity: MainActivity): Intent = shadowOf(activity.application).nextStartedActivity

    @Test
    fun eachRowDoesWhatItsCodeSays() {
        val activity = openSettings()

        row(activity, R.id.buttonShareApp).performClick()
        val chooser = nextIntent(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text must contain "id=" followed by the app's own package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=" + activity.packageName))

        row(activity, R.id.buttonFeedback).performClick()
        val mail = nextIntent(activity)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Feedback is a SENDTO intent whose data is the bare mailto: URI.
        assertEquals(Uri.parse("mailto:"), mail.data)

        row(activity, R.id.buttonPolicy).performClick()
        val policy = nextIntent(activity)
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https", policy.data!!.scheme)

        row(activity, R.id.buttonRateApp).performClick()
        HomeFlow.idle()
        // The rate sheet is found by its tag in the settings fragment's child fragment manager.
        val rate = HomeFlow.screen(activity)!!.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as DialogFragment
        assertTrue(rate.dialog!!.isShowing)
        // It is dismissed and the looper idled, so the sheet does not sit over the next row
        // tapped.
        rate.dismiss()
        HomeFlow.idle()

        row(activity, R.id.buttonLanguage).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "languageFragment" })
        // The navigation icon on the language screen's toolbar returns to oldSettingsFragment, not
        // to home.
        HomeFlow.clickNavigation(activity.findViewById(R.id.toolbar))
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "oldSettingsFragment" })
        HomeFlow.idle()

        // Privacy options show while the consent status is unknown; they run the consent request
        // again (the stand-in needs no form) and stay here.
        assertEquals(View.VISIBLE, row(activity, R.id.buttonCMP).visibility)
        row(activity, R.id.buttonCMP).performClick()
        HomeFlow.idle()
        assertEquals("oldSettingsFragment", AppRun.destination(activity))

        // Back returns home.
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from settings pops to homeFragment.
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "homeFragment" })
    }

    /** The row and the toolbar action open the remove-ads screen (no bundle: the graph's defaults). */
    @Test
    fun removeAdsRowAndToolbarActionOpenTheRemoveAdsScreen() {
        val activity = openSettings()
        row(activity, R.id.buttonRemoveAds).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "removeAdsFragment" })
        HomeFlow.idle()
        val screen = HomeFlow.screen(activity)!!.requireView()
        // Each tap is followed by a 200 ms idle so selection state and navigation settle before
        // the next check.
        fun tap(id: Int) = screen.findViewById<View>(id).performClick().also { HomeFlow.idle(200) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.imageClose).visibility)
        tap(R.id.llMonthly)
        // Only the tapped plan's radio is selected. After monthly, lifetime and then weekly,
        // weekly is the one checked.
        assertTrue(screen.findViewById<View>(R.id.radioMonthly).isSelected)
        tap(R.id.llLifeTime)
        tap(R.id.llWeekly)
        assertTrue(screen.findViewById<View>(R.id.radioWeekly).isSelected)
        tap(R.id.buttonPurchase) // unpaid here: billing is unreachable, the screen stays
        assertEquals("removeAdsFragment", AppRun.destination(activity))
        tap(R.id.textTermAndCondition)
        assertEquals(Intent.ACTION_VIEW, nextIntent(activity).action)
        tap(R.id.textPrivacy)
        assertEquals(Intent.ACTION_VIEW, nextIntent(activity).action)
        tap(R.id.textCancel)
        // Cancel pops back to the settings screen that opened the remove-ads screen.
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "oldSettingsFragment" })
        HomeFlow.idle()

        // The toolbar action is triggered through the menu, the same path as a tap on the item.
        activity.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionRemoveAds, 0)
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "removeAdsFragment" })
        HomeFlow.idle()
        HomeFlow.screen(activity)!!.requireView().findViewById<View>(R.id.imageClose).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "oldSettingsFragment" })
    }

    /** Outside the splash a choice logs no event, is stored on save and restarts the app in it; back leaves the app. */
    @Test
    fun languageChosenFromSettingsIsStoredAndRestartsTheAppInIt() {
        val activity = openSettings()
        row(activity, R.id.buttonLanguage).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "languageFragment" })
        HomeFlow.idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_language)
        // Choosing the entry at position 2 and saving must store "es". The save action's title
        // already shows in that language before it is pressed.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        assertEquals("Guardar", toolbar.menu.findItem(R.id.actionSubmit).title)
        toolbar.menu.performIdentifierAction(R.id.actionSubmit, 0)
        assertEquals("es", PreferenceStore(activity).getLanguage())
        // Saving starts MainActivity again, and a launch from that intent resolves action_save in
        // the stored language.
        val restart = nextIntent(activity)
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertEquals("Guardar", AppRun.launch(restart).get().getString(R.string.action_save))

        // Back on the old activity after the restart finishes it instead of navigating.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacyOptionsRowIsHiddenWhenRemoteConfigTurnsTheConsentMessageOff() {
        // The string "0" for is_show_cmp is enough to hide the privacy options row.
        val activity = openSettings("is_show_cmp" to "0")
        assertEquals(View.GONE, row(activity, R.id.buttonCMP).visibility)
    }

    @Test
    fun newSettingsGreetsByTheHourAndLogoutSwapsTheAccountViews() {
        val activity = HomeFlow.start()
        val settings = NewSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        HomeFlow.idle()
        val view = settings.requireView()
        val hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        // The expected greeting comes from the current hour: for example, 14 falls in 12..15 and
        // picks the afternoon text, and 21 falls to the night text.
        val greeting = when (hour) {
            in 0..11 -> R.string.message_greeting_morning
            in 12..15 -> R.string.message_greeting_afternoon
            in 16..20 -> R.string.message_greeting_evening
            else -> R.string.message_greeting_night
        }
        assertEquals(activity.getString(greeting), view.findViewById<TextView>(R.id.textWelcome).text.toString())
        // Logging out hides the logout button and the user info, and shows the login button.
        view.findViewById<View>(R.id.buttonLogout).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.buttonLogout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.llUserInfo).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.buttonLoggin).visibility)
    }
}
