/*
 * Returns a freshly constructed InterstitialManager from the stored context on every invocation.
 */
package ads

import android.content.Context

class InterstitialManagerFactory(private val context: Context) : () -> InterstitialManager {
    override fun invoke(): InterstitialManager = InterstitialManager(context)
}
