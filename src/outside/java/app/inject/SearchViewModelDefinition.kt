package app.inject

import el.ParametersHolder
import gg.MediaViewModel
import hl.Scope
import sf.ResultRepository

/**
 * MediaViewModel takes only ResultRepository from the scope; parameters are unused.
 */
val SearchViewModelDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    MediaViewModel(repository = viewModelAdapter.get(ResultRepository::class, null, null))
}
