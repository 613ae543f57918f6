package app.bridge

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.MoreAppFragment
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sf.ContentHost
import testhost.Packages
import testhost.Packages.FIRST
import testhost.Packages.INSTALLED

/**
 * The recommendation screens inside the running app: remote "recommendations" holds three apps,
 * one of them installed.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendationScreensTest {
    private val server = ContentServer.start(0)
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        activity = AppRun.launch().get()
        Packages.installApp(activity, INSTALLED)
        val defaults = FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(mapOf<String, Any>("recommendations" to Packages.THREE_APPS))
        assertTrue(AppRun.runUntil(10_000) { defaults.isComplete })
    }

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
    }

    @Test
    fun moreAppsListsEveryRecommendationAndDownloadOpensStore() {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MoreAppFragment(), "moreApps").commitNow()
        AppRun.runUntil(2_000) { activity.findViewById<RecyclerView>(R.id.recycleViewRecommendedApp) != null }
        val list = activity.findViewById<RecyclerView>(R.id.recycleViewRecommendedApp)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 8000)
        assertEquals(3, list.adapter!!.itemCount)

        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("App Two", row.findViewById<TextView>(R.id.textAppTitle).text.toString())
        row.findViewById<View>(R.id.imageDownload).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=$INSTALLED", store.dataString)
    }

    @Test
    fun dialogShowsFirstUninstalledAppAndDownloadOpensStore() {
        val pending = GlobalContext.get().get<RecommendationRepository>()
            .getUninstalledRecommendations().first()
        val dialog = RecommendationDialog(activity).apply {
            recommendation = pending
            show()
        }
        AppRun.runUntil(500) { false }
        assertEquals("App One", dialog.findViewById<TextView>(R.id.textAppTitle).text.toString())

        dialog.findViewById<View>(R.id.rlDownload).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=$FIRST", store.dataString)
        assertFalse(dialog.isShowing)
    }
}
