/*
 * Creates a new AdCache from the held context on each call.
 */
package ads

import android.content.Context

class AdCacheFactory(private val context: Context) : () -> AdCache {
    override fun invoke(): AdCache = AdCache(context)
}
