/*
 * Counts toward a threshold; it is eligible only when the config is enabled, active is true and
 * count has reached the threshold.
 */
package app.gaming.ui

class GamingFeatureState(val config: GamingFeatureConfig) {
    var count: Int = 0
    var active: Boolean = true

    val isEligible: Boolean
        get() = config.isEnabled() && active && count >= config.getThreshold()
}
