package app.inject

import el.ParametersHolder
import app.feature.AppFeatureConfig
import app.feature.GamingSuggestConfig
import hl.Scope

/**
 * AppFeatureConfig must be resolvable in this scope before GamingSuggestConfig is built.
 */
internal val WrapperDefinition = {
    viewModelAdapter: Scope, parametersHolder: ParametersHolder ->
    val featureConfig: AppFeatureConfig = viewModelAdapter.get(AppFeatureConfig::class, null, null)
    GamingSuggestConfig(featureConfig = featureConfig)
}
