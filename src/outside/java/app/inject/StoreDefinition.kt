package app.inject

import el.ParametersHolder
import hl.Scope
import sf.ContextStore
import services.loader.androidContext

/**
 * ContextStore comes from the Android context; ApiClientDefinition resolves this store.
 */
internal val StoreDefinition = {
    viewModelAdapter: Scope, parametersHolder: ParametersHolder -> ContextStore(context = viewModelAdapter.androidContext())
}
