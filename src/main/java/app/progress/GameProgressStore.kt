/*
 * Stores game progress in a private SharedPreferences file: the current level id and a flag set
 * once the final level is passed. advanceLevel reads the current level, then either stores the
 * next id or, at the last level, sets the flag that hasPassedLastLevel reads.
 */
package app.progress

import android.content.Context
import android.content.SharedPreferences
import com.veltelix.gaming.module.data.model.GameLevel

class GameProgressStore(val applicationContext: Context) {
    val prefs: SharedPreferences by lazy {
        applicationContext.getSharedPreferences("PREF_GAMING", Context.MODE_PRIVATE)
    }

    fun isFirstGame(): Boolean {
        return prefs.getBoolean("PREF_IS_FIRST_GAME", true)
    }

    // Quản lý Level
    fun getCurrentLevel(): GameLevel {
        val id = prefs.getInt("PREF_LEVEL_ID", 1)
        // A stored id with no matching GameLevel falls back to LEVEL_1.
        return GameLevel.values().find { it.id == id } ?: GameLevel.LEVEL_1
    }

    fun advanceLevel() {
        val current = getCurrentLevel()
        if (current.id != GameLevel.values().last().id) {
            prefs.edit().putInt("PREF_LEVEL_ID", current.id + 1).apply()
        } else {//Pass level cuối
            prefs.edit().putBoolean("PREF_HAS_PASS_LEVEL_" + GameLevel.LEVEL_10.id, true).apply()
        }
    }

    fun hasPassedLastLevel(): Boolean {
        return prefs.getBoolean("PREF_HAS_PASS_LEVEL_" + GameLevel.LEVEL_10.id, false)
    }
}
