package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.TokenStore
import api.TokenProvider

/**
 * TokenStore must be resolvable; ScanApiDefinition in turn resolves this client.
 */
val ApiClientDefinition = { scope: Scope, parameters: ParametersHolder ->
    TokenProvider(store = scope.get(TokenStore::class, null, null))
}
