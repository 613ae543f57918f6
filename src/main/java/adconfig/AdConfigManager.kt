package adconfig

import android.content.Context

/**
 * The ads config store shared by every ad manager: the [AdConfig] last fetched from Remote Config
 * (null until then) and whether ads may be shown at all. Ads are off for a premium account (the
 * billing pref `AppBillingHelper` / `PREF_IS_PREMIUM_ACCOUNT`, read when the store is made) and once a
 * purchase calls `isEnabled = false` (`setEnabled(false)` from Java).
 */
class AdConfigManager @JvmOverloads constructor(context: Context, @Suppress("UNUSED_PARAMETER") marker: Any? = null) {

    private var adConfig: AdConfig? = null

    var isEnabled: Boolean = !context.getSharedPreferences("AppBillingHelper", 0)
        .getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)

    fun getConfig(): AdConfig? = adConfig

    fun setConfig(config: AdConfig?) {
        adConfig = config
    }

    companion object {
        @JvmField
        var instance: AdConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context): AdConfigManager =
            instance ?: AdConfigManager(context).also { instance = it }
    }
}
