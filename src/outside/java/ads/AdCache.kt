/*
 * Makes sure the shared AdManager.instance exists, creating it from the given context if needed.
 * It then starts with an empty loadedAds map.
 */
package ads

import android.content.Context
import ads.core.AdManager

class AdCache(context: Context) {
    val loadedAds: MutableMap<String, CacheEntry>

    init {
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        AdManager.instance!!
        loadedAds = HashMap()
    }


}
