package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sf.ContextStore
import tf.ApiServiceClient

/**
 * ContextStore must be resolvable; ScanApiDefinition in turn resolves this client.
 */
val ApiClientDefinition = { scope: Scope, parameters: ParametersHolder ->
    ApiServiceClient(store = scope.get(ContextStore::class, null, null))
}
