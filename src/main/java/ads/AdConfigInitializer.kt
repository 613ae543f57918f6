package ads

import android.content.Context
import adconfig.AdConfigManager

class AdConfigInitializer(context: Context) {


    init {
        // The shared AdConfigManager is created only once, so later constructions keep the first
        // context.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        val config: MutableMap<String, Any> = HashMap<String, Any>()
    }


}
