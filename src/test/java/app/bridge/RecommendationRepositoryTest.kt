/*
 * Checks RecommendationRepositoryImpl against a ConfigSource stub that answers only the
 * "recommendations" key. One test marks one of three recommended packages installed. It expects
 * the full list to keep all three in order and the uninstalled list to drop that one. The other
 * test feeds empty, non-JSON, non-array and truncated strings and expects both lists to come back
 * empty.
 */
package app.bridge

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.ConfigSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testhost.Packages
import testhost.Packages.FIRST
import testhost.Packages.INSTALLED
import testhost.Packages.THIRD

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendationRepositoryTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Every other key reads as the empty string, so the repository sees only the value under test.
     */
    private fun config(value: String) = object : ConfigSource {
        override fun getString(key: String): String = if (key == "recommendations") value else ""
    }

    @Test
    fun uninstalledRecommendationsDropInstalledApps() {
        Packages.installApp(context, INSTALLED)
        val repository = RecommendationRepositoryImpl(context, config(Packages.THREE_APPS))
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
}
