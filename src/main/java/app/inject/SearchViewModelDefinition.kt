package app.inject

import org.koin.core.parameter.ParametersHolder
import viewmodel.MediaViewModel
import org.koin.core.scope.Scope
import data.ResultRepository

/**
 * MediaViewModel takes only ResultRepository from the scope; parameters are unused.
 */
val SearchViewModelDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    MediaViewModel(repository = viewModelAdapter.get(ResultRepository::class, null, null))
}
