package ads

import android.app.Application
import adconfig.AdConfigManager

class ConfigProvider(private val application: Application) : () -> AdConfigManager {
    /**
     * Creates AdConfigManager.instance from the application on first need and returns that same one
     * afterwards.
     */
    override fun invoke(): AdConfigManager {
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(application)
        }
        return AdConfigManager.instance!!
    }
}
