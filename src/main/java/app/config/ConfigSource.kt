/*
 * Contract for looking up a string configuration value by key, possibly null.
 */
package app.config

interface ConfigSource {
    fun getString(key: String): String?
}
