/*
 * Checks the onboarding module's screens inside the running app and draws each to a PNG. Once the
 * first-run language screen is showing, host adds screens straight into the navigation container's
 * child fragment manager. This puts them over that screen without making them navigation
 * destinations, while screen fetches the screens reached by real navigation. Remote config
 * defaults decide whether the parent screen navigates at all, and short runUntil waits let pager
 * callbacks and navigation finish before each check. Hosted screens are removed again, so the next
 * one starts alone.
 */
package com.norridor.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.norridor.ui.fragment.language.CommonLanguageFragment
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import com.norridor.ui.fragment.onboarding_v2.CommonOnboardingV2Fragment
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment
import com.norridor.ui.fragment.onboarding_v3.OnboardingStateViewModel
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeFlow
import navigation.OnboardingArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import preferences.LanguagePreferences
import java.util.Locale

/** J20b: the onboarding module's five screens hosted in MainActivity (a PNG each under target/screens). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingScreensTest {
    /**
     * Captured when the test instance is built, so tearDown can restore whatever default locale
     * the language steps leave behind.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        AppRun.reset()
    }

    @Test
    fun onboardingScreensShowPageAndPickALanguage() {
        // The first-run language screen waits for the user: the hosted screens go above it.
        AppRun.remoteConfig("is_show_language" to true)
        val activity = AppRun.launch().get()
        // Allows up to 30 s for launch to land on the language screen, which then stays until the
        // user acts.
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "languageFragment" })

        // No onboarding is switched on remotely: the parent opens nothing (no host callback here).
        val parent = host(activity, OBParentFragment(), "j20b_ob_parent")
        // Still the language screen: with neither flag set, the parent does not navigate.
        assertEquals("languageFragment", AppRun.destination(activity))
        remove(parent)

        // Switched on remotely: the parent opens the module's language screen, and applying a choice its pager.
        AppRun.remoteConfig("common_enable_language" to true, "common_enable_onboarding" to true)
        host(activity, OBParentFragment(), "j20b_ob_parent_language")
        assertTrue(AppRun.runUntil(2_000) { AppRun.destination(activity) == "commonLanguage" })
        val language = screen(activity, "j20b_common_language") as CommonLanguageFragment
        val list = language.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Six languages are offered, and the first row is marked selected before any tap.
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageSelected).visibility)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // A condition that never holds just lets 200 ms of looper and wall time pass, so the list
        // can rebind. The result is ignored.
        AppRun.runUntil(200) { false }
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageSelected).visibility)
        language.requireView().findViewById<View>(R.id.btnCommonApplyLanguage).performClick()
        // Applying stores the tapped row's code, fr for position 2, under pref_language_code.
        assertEquals("fr", LanguagePreferences(activity).sharedPreferences.value.getString("pref_language_code", null))
        assertTrue(AppRun.runUntil(2_000) { AppRun.destination(activity) == "newOnboardingFragment" })

        val module = screen(activity, "j20b_onboarding_module") as CommonOnBoardingModuleFragment
        val next = module.requireView().findViewById<TextView>(R.id.nextButton)
        val modulePager = module.requireView().findViewById<ViewPager2>(R.id.viewPager)
        // Three pages: the button reads next on the middle page and get started on the last.
        assertEquals(3, modulePager.adapter!!.itemCount)
        modulePager.currentItem = 1
        AppRun.runUntil(200) { false }
        assertEquals(activity.getString(R.string.onboarding_next), next.text.toString())
        modulePager.currentItem = 2
        AppRun.runUntil(200) { false }
        assertEquals(activity.getString(R.string.onboarding_get_started), next.text.toString())
        next.performClick() // handed to the host's OnboardingCallback; MainActivity is none
        assertEquals("newOnboardingFragment", AppRun.destination(activity))

        val v2 = host(activity, CommonOnboardingV2Fragment(), "j20b_onboarding_v2")
        val title = v2.requireView().findViewById<TextView>(R.id.textOnboardingTitleV2)
        // The title follows the pager, showing title 1 on page 0 and title 2 on page 1.
        assertEquals(activity.getString(R.string.onboarding_title_1), title.text.toString())
        v2.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        AppRun.runUntil(200) { false }
        assertEquals(activity.getString(R.string.onboarding_title_2), title.text.toString())
        remove(v2)

        // A skip request jumps to the last page, where swiping is locked by default.
        val v3 = host(activity, CommonOnboardingV3Fragment(), "j20b_onboarding_v3")
        val v3Pager = v3.requireView().findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(0, v3Pager.currentItem)
        // With v3 as the owner, this is the view model instance stored for that fragment.
        ViewModelProvider(v3)[OnboardingStateViewModel::class.java].skip()
        // The wait's result is not checked, so the assertion that follows reports the actual page
        // on failure.
        AppRun.runUntil(1_000) { v3Pager.currentItem == 2 }
        assertEquals(2, v3Pager.currentItem)
        // On page 2, the last of three, swiping is turned off.
        assertFalse(v3Pager.isUserInputEnabled)
        remove(v3)
    }

    /** Adds [fragment], with the default onboarding arguments, to MainActivity's navigation container. */
    private fun host(activity: MainActivity, fragment: Fragment, png: String): Fragment {
        // Each hosted screen gets the default OnboardingArgs bundle. commitNow then adds it
        // synchronously to the nav host's own container over the current destination, and 300 ms
        // let its views settle before the PNG.
        fragment.arguments = OnboardingArgs().toBundle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        navHost.childFragmentManager.beginTransaction().add(navHost.id, fragment).commitNow()
        AppRun.runUntil(300) { false }
        AppRun.screenshot(activity, png)
        return fragment
    }

    /** The navigation container's current screen, drawn to target/screens/[png].png. */
    private fun screen(activity: MainActivity, png: String): Fragment {
        // Waiting first lets a just-triggered navigation replace the previous screen before it is
        // drawn and returned.
        AppRun.runUntil(300) { false }
        AppRun.screenshot(activity, png)
        return HomeFlow.screen(activity)!!
    }

    private fun remove(fragment: Fragment) {
        // The synchronous removal leaves the next hosted screen as the only one added over the
        // destination.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
    }
}
