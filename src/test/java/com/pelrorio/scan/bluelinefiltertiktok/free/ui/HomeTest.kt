/*
 * Robolectric tests that drive MainActivity through HomeFlow from launch to the classic home, then
 * check its bottom bar, the tab each item shows with gaming_enabled on and off, where the FAB
 * leads, a notification intent that opens the trending preview, and the back-to-exit sheet. Each
 * test starts its own activity with HomeFlow.start, sometimes with configuration pairs or an
 * intent. Navigation and ad steps finish later on the main looper, so results are polled with
 * AppRun.runUntil instead of being read right after a tap. tearDown clears AppRun and HomeFlow
 * between tests.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import ads.AdManager
import ads.AdNetwork
import app.adapters.TrendingPreviewFragmentArgs
import app.ads.api.AdLoadListener
import app.ads.api.FullScreenShowListener
import app.ads.api.NetworkInterstitialAd
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import androidx.fragment.app.DialogFragment
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.homefilter.HomeFilterChooserFragment
import com.veltelix.gaming.module.ui.GamingDashboardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J6: the classic home, its tabs (gaming on and off), the FAB and the exit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {
    @After
    fun tearDown() {
        // As an @After method this runs after every test, passed or failed, so the next
        // HomeFlow.start does not begin with the previous test's configuration or activity.
        AppRun.reset()
        HomeFlow.stop()
    }

    @Test
    fun splashEndsOnHomeWithItsBarFabAndFirstTab() {
        val activity = HomeFlow.start()
        // The current back-stack entry must carry a positive startTime argument. A missing entry
        // or argument bundle throws through !! instead of failing the assertion.
        assertTrue(activity.navController.currentBackStackEntry!!.arguments!!.getLong("startTime") > 0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomNavigationBar).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fab).visibility)
        // HomeFlow.tabs gives the inner tab graph's controller, and its first destination after
        // launch is actionLibrary.
        assertEquals(R.id.actionLibrary, HomeFlow.tabs(activity).currentDestination?.id)
        assertTrue(HomeFlow.tab(activity) is NewLibraryFragment)
        // The screenshot call returns the written file, so this also checks that a PNG was
        // produced.
        assertTrue(AppRun.screenshot(activity, "home").exists())
    }

    @Test
    fun eachBottomItemShowsItsTabWithGamingOn() {
        // With gaming_enabled true, the game item hosts GamingDashboardFragment. The last
        // selection returns to actionLibrary, which checks that switching back restores the first
        // tab.
        val activity = HomeFlow.start("gaming_enabled" to true)
        HomeFlow.selectTab(activity, R.id.actionExplore)
        assertTrue(HomeFlow.tab(activity) is IncomingExploreFragment)
        HomeFlow.selectTab(activity, R.id.actionHomeFilterChooser)
        assertTrue(HomeFlow.tab(activity) is HomeFilterChooserFragment)
        HomeFlow.selectTab(activity, R.id.actionGame)
        assertTrue(HomeFlow.tab(activity) is GamingDashboardFragment)
        HomeFlow.selectTab(activity, R.id.actionGallery)
        assertTrue(HomeFlow.tab(activity) is HomeGalleryFragment)
        HomeFlow.selectTab(activity, R.id.actionLibrary)
        assertTrue(HomeFlow.tab(activity) is NewLibraryFragment)
    }

    @Test
    fun gameTabIsTheComingSoonScreenWithGamingOff() {
        // With gaming_enabled false, the same game item hosts IncomingGameFragment instead.
        val activity = HomeFlow.start("gaming_enabled" to false)
        HomeFlow.selectTab(activity, R.id.actionGame)
        assertTrue(HomeFlow.tab(activity) is IncomingGameFragment)
        // Its button opens the trending tab.
        val emptyState = (HomeFlow.tab(activity) as IncomingGameFragment).binding!!.emptyState
        // The empty state's last child is used as its button. The tap switches the tab graph, so
        // the check polls for actionLibrary for up to 5 s.
        emptyState.getChildAt(emptyState.childCount - 1).performClick()
        assertTrue(AppRun.runUntil(5_000) { HomeFlow.tabs(activity).currentDestination?.id == R.id.actionLibrary })
    }

    @Test
    fun fabOpensTheFilterChooser() {
        val activity = HomeFlow.start()
        activity.findViewById<View>(R.id.fab).performClick()
        // The FAB does not open a new screen. It moves the inner tab graph to the filter chooser
        // tab, which the next line confirms.
        assertTrue(AppRun.runUntil(5_000) { HomeFlow.tab(activity) is HomeFilterChooserFragment })
        assertEquals(R.id.actionHomeFilterChooser, HomeFlow.tabs(activity).currentDestination?.id)
    }

    @Test
    fun notificationVideoOpensTheTrendingPreviewFromHome() {
        val url = "https://content.example/media/main/videos/sample.mp4"
        // The video URL rides on the launch intent as the notification_video_url extra. The
        // preview's Safe Args must hand it back unchanged.
        val tap = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("notification_video_url", url)
        val activity = HomeFlow.start(intent = tap)
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "trendingPreviewFragment" })
        val args = TrendingPreviewFragmentArgs.fromBundle(HomeFlow.screen(activity)!!.requireArguments())
        assertEquals(url, args.videoUrl)
    }

    @Test
    fun fabWithTheFilterChooserOffShowsTheAdThenOpensTheCamera() {
        // Permissions are granted before launch, so reaching cameraFragment does not depend on a
        // permission prompt.
        HomeFlow.grantCameraPermissions()
        // With filter_2_enabled false, the FAB goes through the camera interstitial to the camera
        // instead of the chooser.
        val activity = HomeFlow.start("filter_2_enabled" to false)
        // A filled camera interstitial (test double) that is closed as soon as it shows.
        var shown = 0
        // Putting the object under the full_camera key in loadedAds makes that placement count as
        // filled. Its load just returns the same object.
        AdManager.getInstance(activity).interstitialManager.loadedAds["full_camera"] = object : NetworkInterstitialAd {
            override fun load(activity: Activity, listener: AdLoadListener?) = this
            override fun show(activity: Activity, callback: FullScreenShowListener?) {
                shown++
                callback!!.onShown(AdNetwork.ADMOB)
                // Calling onShown and then onDismissed at once lets the flow go on to the camera
                // without waiting.
                callback.onDismissed(AdNetwork.ADMOB)
            }
        }
        activity.findViewById<View>(R.id.fab).performClick()
        assertTrue(AppRun.runUntil(10_000) { AppRun.destination(activity) == "cameraFragment" })
        // The ad must have been shown exactly once for one FAB tap.
        assertEquals(1, shown)
    }

    @Test
    fun backShowsTheExitSheetAndExitClosesTheAppAfterTheCountdown() {
        val activity = HomeFlow.start()
        activity.onBackPressedDispatcher.onBackPressed()
        HomeFlow.idle()
        // The exit sheet is looked up by its tag in the home fragment's child fragment manager,
        // not in the activity's.
        val sheet = HomeFlow.home(activity).childFragmentManager
            .findFragmentByTag("ExitAppBottomSheetFragment") as DialogFragment
        assertTrue(sheet.dialog!!.isShowing)
        sheet.requireView().findViewById<View>(R.id.btn_exit).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "exitFragment" })
        // exitFragment is reached while the activity is still running. It finishes only after a
        // countdown, so these two checks prove that order.
        assertTrue(!activity.isFinishing)
        assertTrue(AppRun.runUntil(5_000) { activity.isFinishing })
    }
}
