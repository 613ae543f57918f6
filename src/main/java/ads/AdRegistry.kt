/*
 * Holds a context plus a map and an AdBannerLoader that are each created on first access and then
 * reused.
 */
package ads

import android.content.Context

class AdRegistry(val context: Context) {
    val cache: MutableMap<String, Any> by lazy {
        HashMap()
    }

    val helper: AdBannerLoader by lazy {
        AdBannerLoader(context)
    }
}
