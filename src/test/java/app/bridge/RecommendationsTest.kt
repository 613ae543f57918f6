package app.bridge

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.config2.ConfigSource
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testhost.RecsHostActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendationsTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun config(value: String) = object : ConfigSource {
        override fun getString(key: String): String = if (key == "recommendations") value else ""
    }

    /** Makes [pkg] launchable, as an installed app is. */
    private fun installApp(pkg: String) {
        val pm = shadowOf(context.packageManager)
        val component = ComponentName(pkg, "$pkg.MainActivity")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(
            component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
    }

    @Before
    fun setUp() {
        installApp(INSTALLED)
        startKoin {
            androidContext(context)
            modules(appModule, module(override = true) { factory<ConfigSource> { config(THREE_APPS) } })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun uninstalledRecommendationsDropInstalledApps() {
        val repository = RecommendationRepositoryImpl(context, config(THREE_APPS))
        assertEquals(listOf(FIRST, INSTALLED, THIRD), repository.getRecommendations().map { it.packageName })
        assertEquals(listOf(FIRST, THIRD), repository.getUninstalledRecommendations().map { it.packageName })
    }

    @Test
    fun badValueGivesNoRecommendations() {
        for (bad in listOf("", "not json", """{"title":"A"}""", """[{"title":""")) {
            val repository = RecommendationRepositoryImpl(context, config(bad))
            assertTrue(bad, repository.getRecommendations().isEmpty())
            assertTrue(bad, repository.getUninstalledRecommendations().isEmpty())
        }
    }

    @Test
    fun dialogShowsFirstUninstalledAppAndDownloadOpensStore() {
        val activity = Robolectric.buildActivity(RecsHostActivity::class.java).setup().get()
        val pending = org.koin.core.context.GlobalContext.get().get<RecommendationRepository>()
            .getUninstalledRecommendations().first()
        val dialog = RecommendationDialog(activity).apply {
            recommendation = pending
            show()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("App One", dialog.findViewById<android.widget.TextView>(R.id.textAppTitle).text.toString())

        dialog.findViewById<View>(R.id.rlDownload).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=$FIRST", started.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun listShowsAllRecommendationsAndDownloadOpensStore() {
        val activity = Robolectric.buildActivity(RecsHostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(RecsHostActivity.CONTAINER_ID, RecommendationListFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycleViewRecommendedApp)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 8000)
        assertEquals(3, list.adapter!!.itemCount)

        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        row.findViewById<View>(R.id.imageDownload).performClick()
        assertEquals("market://details?id=$INSTALLED", shadowOf(activity).nextStartedActivity.dataString)
    }

    companion object {
        const val FIRST = "com.example.one"
        const val INSTALLED = "com.example.two"
        const val THIRD = "com.example.three"
        val THREE_APPS = listOf("App One" to FIRST, "App Two" to INSTALLED, "App Three" to THIRD)
            .joinToString(",", "[", "]") { (title, pkg) ->
                """{"title":"$title","icon_url":"","description":"About $title","rate":4.5,"size":"12 MB","cover_url":"","package_name":"$pkg"}"""
            }
    }
}
