/*
 * Drives the running app with the remote "recommendations" value holding three apps, and checks
 * both screens that show them. One of the three is marked installed. The more-apps list must show
 * all three rows, the installed one included, and each download button must open the store page
 * for its own package. The home dialog must show the first uninstalled app, open its store page
 * and close. setUp starts the home flow, and tearDown calls AppRun.reset and HomeFlow.stop after
 * each test.
 */
package app.bridge

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeFlow
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.MoreAppFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testhost.Packages
import testhost.Packages.FIRST
import testhost.Packages.INSTALLED

/**
 * The recommendation screens inside the running app: remote "recommendations" holds three apps,
 * one of them installed.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendationScreensTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        activity = HomeFlow.start("recommendations" to Packages.THREE_APPS)
        // The package is marked installed only after the app has started, yet the dialog test
        // still expects it to be skipped.
        Packages.installApp(activity, INSTALLED)
    }

    @After
    fun tearDown() {
        AppRun.reset()
        HomeFlow.stop()
    }

    @Test
    fun moreAppsListsEveryRecommendationAndDownloadOpensStore() {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MoreAppFragment(), "moreApps").commitNow()
        AppRun.runUntil(2_000) { activity.findViewById<RecyclerView>(R.id.recycleViewRecommendedApp) != null }
        val list = activity.findViewById<RecyclerView>(R.id.recycleViewRecommendedApp)
        // RecyclerView binds its rows during layout, so measuring and laying out at 1080 by 8000
        // px is what gives position 1 a view holder to find.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 8000)
        assertEquals(3, list.adapter!!.itemCount)

        // Position 1 is the installed app: it still gets a row, and its download button still
        // targets the store.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("App Two", row.findViewById<TextView>(R.id.textAppTitle).text.toString())
        row.findViewById<View>(R.id.imageDownload).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=$INSTALLED", store.dataString)
    }

    @Test
    fun dialogShowsFirstUninstalledAppAndDownloadOpensStore() {
        // Home shows it when it is reached again from the settings screen (gallery tab, its icon).
        HomeFlow.openSettings(activity)
        // Opening settings alone must not show the dialog; only coming back to home does.
        assertFalse(ShadowDialog.getLatestDialog() is RecommendationDialog)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRun.runUntil(5_000) { ShadowDialog.getLatestDialog() is RecommendationDialog })
        // The dialog appears over home, not over the settings screen.
        assertEquals("homeFragment", AppRun.destination(activity))
        val dialog = ShadowDialog.getLatestDialog() as RecommendationDialog
        assertEquals("App One", dialog.findViewById<TextView>(R.id.textAppTitle).text.toString())

        dialog.findViewById<View>(R.id.rlDownload).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=$FIRST", store.dataString)
        // Opening the store also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
