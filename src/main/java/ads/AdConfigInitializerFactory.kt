/*
 * Builds a fresh AdConfigInitializer from the held context each time it is invoked.
 */
package ads

import android.content.Context

class AdConfigInitializerFactory(private val context: Context) : () -> AdConfigInitializer {
    override fun invoke(): AdConfigInitializer = AdConfigInitializer(context)
}
