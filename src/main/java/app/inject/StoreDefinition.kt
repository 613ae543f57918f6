package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.ContextStore
import org.koin.android.ext.koin.androidContext

/**
 * ContextStore comes from the Android context; ApiClientDefinition resolves this store.
 */
internal val StoreDefinition = {
    viewModelAdapter: Scope, parametersHolder: ParametersHolder -> ContextStore(context = viewModelAdapter.androidContext())
}
