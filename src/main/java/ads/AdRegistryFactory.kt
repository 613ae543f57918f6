/*
 * Each invocation builds a new AdRegistry over the stored context.
 */
package ads

import android.content.Context

class AdRegistryFactory(private val context: Context) : () -> AdRegistry {
    override fun invoke(): AdRegistry = AdRegistry(context)
}
