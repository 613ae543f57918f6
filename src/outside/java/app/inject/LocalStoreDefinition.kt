package app.inject

import el.ParametersHolder
import app.feature.AppFeatureConfig
import hl.Scope

/**
 * New AppFeatureConfig with no dependencies; scope and parameters are ignored.
 */
internal val LocalStoreDefinition = {
    modelAdapter: Scope, parametersHolder: ParametersHolder -> AppFeatureConfig()
}
