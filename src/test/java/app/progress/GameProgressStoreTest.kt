/*
 * Checks GameProgressStore's level rules by writing PREF_LEVEL_ID straight into its preferences.
 * Advancing from level 10 must stay at LEVEL_10 and set PREF_HAS_PASS_LEVEL_10 in the PREF_GAMING
 * file. A stored id with no matching level, such as 42, must read as LEVEL_1 and advance to
 * LEVEL_2.
 */
package app.progress

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.veltelix.gaming.module.data.model.GameLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The level progress rules (PREF_GAMING). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameProgressStoreTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val store = GameProgressStore(app)

    @Test
    fun advancingPastTheLastLevelSetsThePassFlagAndStaysAtTen() {
        store.prefs.edit().putInt("PREF_LEVEL_ID", 10).apply()
        store.advanceLevel()
        assertTrue(store.hasPassedLastLevel())
        assertEquals(GameLevel.LEVEL_10, store.getCurrentLevel())
        // Read through a fresh SharedPreferences handle, which shows the flag reached the
        // PREF_GAMING file itself and not only the store's own reference.
        assertTrue(app.getSharedPreferences("PREF_GAMING", Context.MODE_PRIVATE).getBoolean("PREF_HAS_PASS_LEVEL_10", false))
    }

    @Test
    fun anUnknownStoredLevelCountsAsLevelOne() {
        store.prefs.edit().putInt("PREF_LEVEL_ID", 42).apply()
        assertEquals(GameLevel.LEVEL_1, store.getCurrentLevel())
        store.advanceLevel()
        assertEquals(GameLevel.LEVEL_2, store.getCurrentLevel())
    }
}
