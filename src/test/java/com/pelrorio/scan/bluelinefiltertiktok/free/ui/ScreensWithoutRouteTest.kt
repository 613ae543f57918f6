/*
 * Robolectric tests that open screens directly and save a screenshot of each through
 * AppRun.screenshot. The first test builds standalone activities with Robolectric.buildActivity
 * and checks one behaviour of each, plus VideoGuideDialog shown over one of them. The second
 * launches MainActivity and leaves it on the language screen. It then uses host to add one
 * fragment at a time to the navigation host's child fragment manager and remove to take it off, so
 * each screen sits above the same back stack. Taps inside those fragments still move the
 * activity's NavController, which is why AppRun.destination is polled after them.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import adsui.FullscreenNativeFragment
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.adapters.ConfirmDeleteDialog
import app.adapters.DisableExploreSuccessFragmentArgs
import app.adapters.VideoGuideDialog
import app.timewarp.FilterHolder
import com.camera.helper.module.Filter
import com.camera.helper.module.ScanType
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Song
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.addfilter.AddFilterFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.addsound.AddSoundFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.lib.NewLibraryFragment
import com.pelvalix.LoadingActivity
import com.veltelix.ads.ads.FullscreenNativeActivity
import com.veltelix.ads.ads.PreferenceValue
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import com.bg.common.emptystate.EmptyStateView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** J20a: the screens no route reaches, started or hosted directly (a PNG each under target/screens). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensWithoutRouteTest {
    @After
    fun tearDown() {
        AppRun.reset()
    }

    @Test
    fun activitiesAndVideoGuideDialog() {
        AppRun.installProviders()
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        assertEquals(loading.getString(R.string.screens_loading), loading.findViewById<TextView>(R.id.tvLoading).text.toString())
        // The loading window must be laid out with no limits. The flag bit is isolated with a
        // bitwise and before comparing with zero.
        assertTrue(loading.window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0)
        AppRun.screenshot(loading, "j20a_loading_activity")

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val start = Intent(context, FullscreenNativeActivity::class.java).putExtra("BUNDLE_PLACEMENT_KEY", "native_full")
        // The placement key travels as an extra on the start intent, and the activity must pass it
        // on into the hosted fragment's arguments.
        val fullscreen = Robolectric.buildActivity(FullscreenNativeActivity::class.java, start).setup().get()
        val adFragment = fullscreen.supportFragmentManager.findFragmentById(R.id.placeholder) as FullscreenNativeFragment
        assertEquals("native_full", adFragment.requireArguments().getString("BUNDLE_PLACEMENT_KEY"))
        assertEquals("", adFragment.requireArguments().getString("BUNDLE_MODE_KEY"))
        val now = SystemClock.uptimeMillis()
        // This builds an ACTION_DOWN at (10, 10) stamped with the current uptime. The activity
        // must forward it so the fragment records a non-zero touchDownTime.
        fullscreen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertTrue(adFragment.touchDownTime > 0)
        AppRun.screenshot(fullscreen, "j20a_fullscreen_native_activity")

        val guide = VideoGuideDialog(fullscreen).apply { show() }
        // A condition that never holds just lets the main looper run for about 200 ms, so the
        // dialog is laid out before the screenshot. The same pattern is used below.
        AppRun.runUntil(200) { false }
        AppRun.screenshot(guide.window!!.decorView, "j20a_video_guide_dialog")
        guide.findViewById<View>(R.id.container).performClick()
        // Tapping the dialog's container dismisses it at once, with no idle needed.
        assertFalse(guide.isShowing)

        fullscreen.findViewById<View>(R.id.buttonClose).performClick()
        // The close button finishes the activity.
        assertTrue(fullscreen.isFinishing)

        val debugger = Robolectric.buildActivity(VeltelixConfigDebuggerActivity::class.java).setup().get()
        debugger.findViewById<RadioButton>(R.id.rbConfigDefault).performClick()
        // Tapping the default option stores 1. It is read back through a new PreferenceValue on
        // the same context, which shows the value was persisted and is not just held by the view.
        assertEquals(1, PreferenceValue(debugger).value)
        AppRun.screenshot(debugger, "j20a_config_debugger_activity")
    }

    @Test
    fun fragmentsHostedInMainActivity() {
        // The first-run language screen waits for the user: the hosted screens go above it.
        AppRun.remoteConfig("is_show_language" to true)
        val activity = AppRun.launch().get()
        // With is_show_language true, launch stops on the language screen. The 30 s limit covers
        // the startup path that comes before it.
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "languageFragment" })

        val guideline = host(activity, GuidelineDetailFragment(), "j20a_guideline_detail")
        val pager = guideline.requireView().findViewById<ViewPager2>(R.id.viewPager)
        val next = guideline.requireView().findViewById<MaterialButton>(R.id.buttonNext)
        // Seven pages means six Next taps move from index 0 to 6, the last page. There the
        // button's label must change to the try-now text.
        assertEquals(7, pager.adapter!!.itemCount)
        repeat(6) { next.performClick() }
        AppRun.runUntil(500) { false }
        assertEquals(6, pager.currentItem)
        assertEquals(activity.getString(R.string.detail_trending_action_try_now), next.text.toString())
        // The last page's button and skip: the interstitial (no fill here), then the camera.
        for (button in listOf(next, guideline.requireView().findViewById<View>(R.id.tvSkip))) {
            button.performClick()
            assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "cameraFragment" })
            // The camera is popped so the next button in the loop starts again from the guideline
            // screen.
            activity.navController.popBackStack()
            AppRun.runUntil(500) { false }
        }
        remove(activity, guideline)

        val addSound = host(activity, AddSoundFragment(), "j20a_add_sound") as AddSoundFragment
        val header = addSound.requireView().findViewById<View>(R.id.layoutSoundHeader)
        assertEquals(View.GONE, header.visibility)
        // Visibility of the header follows selectedSong: a song shows it, and tapping the header
        // sets the selection back to null and hides it again.
        addSound.soundViewModel.selectedSong.value =
            Song(1, "Song", 1, 2020, 1000, "/missing.mp3", 0, 1, "Album", 1, "Artist", null, null)
        assertEquals(View.VISIBLE, header.visibility)
        header.performClick()
        assertEquals(null, addSound.soundViewModel.selectedSong.value)
        assertEquals(View.GONE, header.visibility)
        remove(activity, addSound)

        val profile = host(activity, ProfileLibraryFragment(), "j20a_profile_library")
        assertTrue(AppRun.runUntil(5_000) {
            // The profile's empty state appears after loading, so it is polled rather than checked
            // at once.
            profile.requireView().findViewById<EmptyStateView>(R.id.emptyStateProfile).visibility == View.VISIBLE
        })
        remove(activity, profile)

        val library = host(activity, NewLibraryFragment(), "j20a_lib_new_library")
        val tabs = library.requireView().findViewById<TabLayout>(R.id.tabLibrary)
        // The tab titles are compared in order, so reordering the tabs fails this check.
        assertEquals(listOf("Photos", "Videos"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        remove(activity, library)

        val settings = host(activity, OldSettingFragment(), "j20a_old_setting")
        settings.requireView().findViewById<View>(R.id.buttonPolicy).performClick()
        // nextStartedActivity removes and returns the oldest recorded start, so each check takes
        // exactly the intent produced by the tap just before it.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        settings.requireView().findViewById<View>(R.id.buttonShareApp).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        remove(activity, settings)

        val success = SuccessFragment().apply {
            // The arguments are built with the generated Safe Args class, so they match what
            // navigation would pass: a content URI and ScanType.CAMERA.
            arguments = DisableExploreSuccessFragmentArgs(Uri.parse("content://media/1"), ScanType.CAMERA).toBundle()
        }
        host(activity, success, "j20a_success")
        success.requireView().findViewById<View>(R.id.ivShareMore).performClick()
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        assertEquals("image/*", shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        // The delete action is fed to onOptionsItemSelected using the toolbar's own menu item. The
        // confirm dialog is added to the child fragment manager, so pending transactions are run
        // before it is searched for.
        success.onOptionsItemSelected(
            success.requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.actionDelete)
        )
        success.childFragmentManager.executePendingTransactions()
        assertTrue(success.childFragmentManager.fragments.any { it is ConfirmDeleteDialog })
        remove(activity, success)

        val oldLibrary = host(activity, OldLibraryFragment(), "j20a_old_library")
        oldLibrary.requireView().findViewById<View>(R.id.tvViewAll).performClick()
        // The old library is left hosted, because View all navigates away to photoListFragment.
        assertTrue(AppRun.runUntil(2_000) { AppRun.destination(activity) == "photoListFragment" })

        // A picked filter becomes the camera's filter, then the screen goes back (here: to the language screen).
        AppRun.runUntil(1_000) { false }
        val addFilter = host(activity, AddFilterFragment(), "j20a_add_filter")
        val filters = addFilter.requireView().findViewById<RecyclerView>(R.id.rcvFilter)
        // The filter list holds three entries, and the one at position 1 must set
        // FilterHolder.currentFilter to WATERFALL.
        assertEquals(3, filters.adapter!!.itemCount)
        filters.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(Filter.WATERFALL, FilterHolder.currentFilter)
        // After the pick, the screen navigates back, which here lands on the language screen
        // underneath.
        assertTrue(AppRun.runUntil(2_000) { AppRun.destination(activity) == "languageFragment" })
    }

    /** Adds [fragment] to MainActivity's navigation container, above the current screen. */
    private fun host(activity: MainActivity, fragment: Fragment, png: String): Fragment {
        // The !! fails fast if MainActivity's layout has no nav host. The fragment is added to the
        // nav host's own container id, so it draws above the current destination.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        // commitNow attaches the fragment synchronously, so requireView works as soon as host
        // returns.
        navHost.childFragmentManager.beginTransaction().add(navHost.id, fragment).commitNow()
        AppRun.runUntil(300) { false }
        AppRun.screenshot(activity, png)
        return fragment
    }

    private fun remove(activity: MainActivity, fragment: Fragment) {
        // For fragments added by host, parentFragmentManager is the nav host's child manager, so
        // the remove undoes host exactly.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
    }
}
