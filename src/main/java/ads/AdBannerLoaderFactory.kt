/*
 * Supplies a new AdBannerLoader built from the stored context on every call.
 */
package ads

import android.content.Context

class AdBannerLoaderFactory(private val context: Context) : () -> AdBannerLoader {
    override fun invoke(): AdBannerLoader = AdBannerLoader(context)
}
