/*
 * Creates a new InterstitialAdManager from the held context on each call.
 */
package ads

import android.content.Context

class InterstitialAdManagerFactory(private val context: Context) : () -> InterstitialAdManager {
    override fun invoke(): InterstitialAdManager = InterstitialAdManager(context)
}
