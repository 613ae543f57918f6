package app.feature

import app.config.CacheStore
import app.config2.FirebaseConfigSource
import app.config2.FirebaseSourceFactory
import app.config2.FlurrySourceFactory
import app.gaming.ui.GamingFeatureConfig

class GamingSuggestConfig(private val appFeatureConfig: AppFeatureConfig) : GamingFeatureConfig {

    override fun isEnabled(): Boolean {
        return appFeatureConfig.isGamingEnabled()
    }

    /**
     * Same lookup as the fsn interval: the activated value first, then the default. A missing
     * value or zero gives 2, so a stored 0 returns 2 and a stored 4 returns 4.
     */
    override fun getThreshold(): Int {
        val flurry by lazy(FlurrySourceFactory)
        val firebase: FirebaseConfigSource by lazy(FirebaseSourceFactory)
        // Reads the value from the activated configs first, then from the defaults
        val store = firebase.remoteConfig().cacheStore
        val activated = CacheStore.readLong(store.activatedCache, "counting_show_suggest_gaming")
        val longValue: Long
        if (activated != null) {
            store.notifyListeners("counting_show_suggest_gaming", CacheStore.readAll(store.activatedCache))
            longValue = activated
        } else {
            val fallback = CacheStore.readLong(store.defaultsCache, "counting_show_suggest_gaming")
            if (fallback != null) {
                longValue = fallback
            } else {
                CacheStore.logMissingValue("counting_show_suggest_gaming", "Long")
                longValue = 0L
            }
        }
        val number: Number? = longValue
        // toInt keeps only the low 32 bits of a larger Long.
        return (number ?: 2).toInt()
            .let { if (it == 0) 2 else it }
    }

}
