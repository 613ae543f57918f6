package ads

import android.app.Application
import ads.core.AdManager

class ConfigProvider(private val application: Application) : () -> AdManager {
    /**
     * Creates AdManager.instance from the application on first need and returns that same one
     * afterwards.
     */
    override fun invoke(): AdManager {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(application)
        }
        return AdManager.instance!!
    }
}
