/*
 * Builds MediaViewModel with the unqualified ResultRepository from the scope; the parameters
 * holder is never consulted.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import viewmodel.MediaViewModel
import org.koin.core.scope.Scope
import data.ResultRepository

val MediaViewModelDefinition = { scope: Scope, parameters: ParametersHolder ->
    MediaViewModel(repository = scope.get(ResultRepository::class, null, null))
}
