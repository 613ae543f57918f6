/*
 * Creates a new NativeAdManager from the held context on each call.
 */
package ads

import android.content.Context

class NativeAdManagerFactory(private val context: Context) : () -> NativeAdManager {
    override fun invoke(): NativeAdManager = NativeAdManager(context)
}
