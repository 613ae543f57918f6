package ads

import android.content.Context
import x4.AdManager

class AdConfigInitializer(context: Context) {


    init {
        // The shared AdManager is created only once, so later constructions keep the first
        // context.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        val config: MutableMap<String, Any> = HashMap<String, Any>()
    }


}
