package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.TokenStore
import api.TokenProvider

/**
 * TokenStore must be resolvable; ApiServiceDefinition in turn resolves this client.
 */
val ApiClientDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    TokenProvider(store = viewModelAdapter.get(TokenStore::class, null, null))
}
