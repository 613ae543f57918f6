/*
 * Creates a fresh HomeViewModel with no dependencies; the scope and parameters are unused.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import viewmodel.HomeViewModel
import org.koin.core.scope.Scope

internal val HomeViewModelDefinition = {
    scope: Scope, parameters: ParametersHolder -> HomeViewModel()
}
