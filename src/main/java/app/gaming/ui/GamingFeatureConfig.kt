/*
 * Supplies the on/off switch and the count threshold that GamingFeatureState checks.
 */
package app.gaming.ui

interface GamingFeatureConfig {
    fun isEnabled(): Boolean
    fun getThreshold(): Int
}
