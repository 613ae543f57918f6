package app.inject

import org.koin.core.parameter.ParametersHolder
import viewmodel.ViewerViewModel
import org.koin.core.scope.Scope
import data.ResultRepository

/**
 * ViewerViewModel takes only ResultRepository from the scope; parameters are unused.
 */
internal val ViewerViewModelDefinition = { scope: Scope, parameters: ParametersHolder ->
    ViewerViewModel(scope.get(ResultRepository::class, null, null))
}
