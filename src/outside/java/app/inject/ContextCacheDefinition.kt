/*
 * Creates ContextCache from the scope's Android context; ContextStoreDefinition builds the same
 * type through other imports.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.ContextCache
import org.koin.android.ext.koin.androidContext

internal val ContextCacheDefinition = {
    scope: Scope, parameters: ParametersHolder -> ContextCache(context = scope.androidContext())
}
