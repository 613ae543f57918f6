/*
 * Despite its name, builds a ContextCache from the context that androidContext returns for the
 * scope argument.
 */
package app.inject

import el.ParametersHolder
import hl.Scope
import data.ContextCache
import services.loader.androidContext

internal val ContextStoreDefinition = {
    viewModelAdapter: Scope, parametersHolder: ParametersHolder -> ContextCache(context = viewModelAdapter.androidContext())
}
