/*
 * Reads feature settings: integers come from remote config through a lazy source built within each
 * call, and boolean flags come from a new ConfigManager, each with its own default when the result
 * is null.
 */
package app.feature

import app.config.ConfigManager
import app.config.FirebaseConfigSource
import app.config.FirebaseSourceFactory

class AppFeatureConfig {

    fun getFsnInterval(): Int {
        val firebase: FirebaseConfigSource by lazy(FirebaseSourceFactory)
        // The activated value, else the default, else 0.
        val longValue: Long = firebase.remoteConfig.getLong("fsn_interval")
        val number: Number? = longValue
        // Long.toInt keeps only the low 32 bits, and a zero result, as for an unset key, becomes
        // 5, so the interval is never 0.
        return (number ?: 5).toInt().let { if (it == 0) 5 else it }
    }

    fun getHomeTrendingVideo(): String? {
        val firebase: FirebaseConfigSource by lazy(FirebaseSourceFactory)
        return firebase.getString("home_trending_video_android")
    }

    fun isGamingEnabled(): Boolean {
        return ConfigManager().getBoolean("gaming_enabled") ?: false
    }

    fun isWaterfallEnabled(): Boolean {
        return ConfigManager().getBoolean("waterfall_enabled") ?: true
    }

    fun isTestUiEnabled(): Boolean {
        return ConfigManager().getBoolean("test_ui_3_3") ?: false
    }
}
