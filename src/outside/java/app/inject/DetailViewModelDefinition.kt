package app.inject

import el.ParametersHolder
import gg.DetailViewModel
import hl.Scope
import sf.ResultRepository

/**
 * DetailViewModel takes only ResultRepository from the scope; parameters are unused.
 */
internal val DetailViewModelDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    DetailViewModel(viewModelAdapter.get(ResultRepository::class, null, null))
}
