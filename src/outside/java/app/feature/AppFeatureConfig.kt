package app.feature

import app.config.CacheStore
import app.config2.ConfigManager
import app.config2.FirebaseConfigSource
import app.config2.FirebaseSourceFactory
import app.config2.FlurrySourceFactory

class AppFeatureConfig {

    /**
     * The activated value wins over the default. A missing value or zero gives 5: a stored 0
     * returns 5, a stored 12 returns 12.
     */
    fun getFsnInterval(): Int {
        val flurry by lazy(FlurrySourceFactory)
        val firebase: FirebaseConfigSource by lazy(FirebaseSourceFactory)
        // Reads the value from the activated configs first, then from the defaults
        val store = firebase.remoteConfig().cacheStore
        val activated = CacheStore.readLong(store.activatedCache, "fsn_interval")
        val longValue: Long
        if (activated != null) {
            // Listeners are notified only when the value came from the activated cache.
            store.notifyListeners("fsn_interval", CacheStore.readAll(store.activatedCache))
            longValue = activated
        } else {
            val fallback = CacheStore.readLong(store.defaultsCache, "fsn_interval")
            if (fallback != null) {
                longValue = fallback
            } else {
                CacheStore.logMissingValue("fsn_interval", "Long")
                longValue = 0L
            }
        }
        val number: Number? = longValue
        // number is never null here, so the 5 always comes from the zero check.
        return (number ?: 5).toInt().let { if (it == 0) 5 else it }
    }

    fun getHomeTrendingVideo(): String? {
        val flurry by lazy(FlurrySourceFactory)
        val firebase: FirebaseConfigSource by lazy(FirebaseSourceFactory)
        return firebase.getString("home_trending_video_android")
    }

    /**
     * An absent key means disabled.
     */
    fun isGamingEnabled(): Boolean {
        return ConfigManager().getUseAdmob("gaming_enabled") ?: false
    }

    /**
     * An absent key means enabled, unlike the other flags.
     */
    fun isWaterfallEnabled(): Boolean {
        return ConfigManager().getUseAdmob("waterfall_enabled") ?: true
    }

    fun isTestUiEnabled(): Boolean {
        return ConfigManager().getUseAdmob("test_ui_3_3") ?: false
    }
}
