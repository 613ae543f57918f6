package ads

import android.content.Context
import x4.AdManager

class SdkInitializer(context: Context) {

    init {

        // Creates the shared AdManager only if none exists yet.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
    }
}
