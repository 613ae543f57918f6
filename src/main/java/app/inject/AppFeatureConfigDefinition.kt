/*
 * Builds a new AppFeatureConfig with no arguments; the scope and parameters go unused.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import app.feature.AppFeatureConfig
import org.koin.core.scope.Scope

internal val AppFeatureConfigDefinition = {
    scope: Scope, parameters: ParametersHolder -> AppFeatureConfig()
}
