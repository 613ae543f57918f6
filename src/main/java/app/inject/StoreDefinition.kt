package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sf.ContextStore
import org.koin.android.ext.koin.androidContext

/**
 * ContextStore comes from the Android context; ApiClientDefinition resolves this store.
 */
internal val StoreDefinition = {
    scope: Scope, parameters: ParametersHolder -> ContextStore(context = scope.androidContext())
}
