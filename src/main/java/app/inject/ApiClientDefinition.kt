package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.ContextStore
import api.ApiServiceClient

/**
 * ContextStore must be resolvable; ApiServiceDefinition in turn resolves this client.
 */
val ApiClientDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    ApiServiceClient(store = viewModelAdapter.get(ContextStore::class, null, null))
}
