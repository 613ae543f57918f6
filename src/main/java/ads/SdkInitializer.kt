package ads

import android.content.Context
import adconfig.AdConfigManager

class SdkInitializer(context: Context) {

    init {

        // Creates the shared AdConfigManager only if none exists yet.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
    }
}
