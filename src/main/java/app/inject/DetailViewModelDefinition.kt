package app.inject

import org.koin.core.parameter.ParametersHolder
import viewmodel.ViewerViewModel
import org.koin.core.scope.Scope
import data.ResultRepository

/**
 * ViewerViewModel takes only ResultRepository from the scope; parameters are unused.
 */
internal val DetailViewModelDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    ViewerViewModel(viewModelAdapter.get(ResultRepository::class, null, null))
}
