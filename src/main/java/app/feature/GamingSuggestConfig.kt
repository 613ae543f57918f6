/*
 * Supplies gaming-suggestion settings: the on/off flag comes from AppFeatureConfig and the
 * threshold from remote config.
 */
package app.feature

import app.config.FirebaseConfigSource
import app.config.FirebaseSourceFactory
import app.gaming.ui.GamingFeatureConfig

class GamingSuggestConfig(private val appFeatureConfig: AppFeatureConfig) : GamingFeatureConfig {

    override fun isEnabled(): Boolean {
        return appFeatureConfig.isGamingEnabled()
    }

    override fun getThreshold(): Int {
        val firebase: FirebaseConfigSource by lazy(FirebaseSourceFactory)
        // Reads the value from the activated configs first, then from the defaults, else 0
        val longValue: Long = firebase.remoteConfig.getLong("counting_show_suggest_gaming")
        val number: Number? = longValue
        // An unset key reads as 0 and becomes 2, so the threshold is never 0.
        return (number ?: 2).toInt()
            .let { if (it == 0) 2 else it }
    }

}
