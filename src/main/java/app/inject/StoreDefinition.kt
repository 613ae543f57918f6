package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.TokenStore
import org.koin.android.ext.koin.androidContext

/**
 * TokenStore comes from the Android context; ApiClientDefinition resolves this store.
 */
internal val StoreDefinition = {
    scope: Scope, parameters: ParametersHolder -> TokenStore(context = scope.androidContext())
}
