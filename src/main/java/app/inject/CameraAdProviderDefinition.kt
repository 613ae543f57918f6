/*
 * Yields the CameraAdProvider object itself and constructs nothing; both inputs are ignored.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import app.feature.CameraAdProvider
import org.koin.core.scope.Scope

internal val CameraAdProviderDefinition = {
    scope: Scope, parameters: ParametersHolder -> CameraAdProvider
}
