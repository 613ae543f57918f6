/*
 * Builds a new SdkInitializer from the stored context every time it is invoked.
 */
package ads

import android.content.Context

class SdkInitializerFactory(private val context: Context) : () -> SdkInitializer {
    override fun invoke(): SdkInitializer = SdkInitializer(context)
}
