package adconfig

import android.app.Activity
import android.util.Log
import app.config.ConfigManager
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Runs when Remote Config has been fetched (ConfigManager.fetch): reads the ads config JSON stored
 * under [key] (`ads_config_v34`, format in AdConfig) into [store], then runs [next], the splash's
 * next step. An empty or malformed value leaves the store's config as it was.
 */
class AdConfigFetchTask(
    private val configManager: ConfigManager,
    private val key: String,
    private val store: AdConfigManager,
    private val activity: Activity,
    private val next: Runnable,
) : Runnable {
    override fun run() {
        val json = configManager.getString(key)
        if (!json.isNullOrEmpty()) {
            try {
                store.setConfig(Gson().fromJson(json, AdConfig::class.java))
            } catch (e: JsonParseException) {
                Log.w("AdConfigFetchTask", "Ads config $key is not valid JSON", e)
            }
        }
        next.run()
    }
}
