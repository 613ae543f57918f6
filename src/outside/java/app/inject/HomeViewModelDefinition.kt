package app.inject

import el.ParametersHolder
import gg.HomeViewModel
import hl.Scope

/**
 * HomeViewModel takes no dependencies; scope and parameters are ignored.
 */
internal val HomeViewModelDefinition = {
    viewModelAdapter: Scope, qualifier: ParametersHolder -> HomeViewModel()
}
