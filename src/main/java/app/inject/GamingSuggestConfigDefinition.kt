/*
 * Builds GamingSuggestConfig around the AppFeatureConfig found in the scope, so AppFeatureConfig
 * must be defined; parameters are never read.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import app.feature.AppFeatureConfig
import app.feature.GamingSuggestConfig
import org.koin.core.scope.Scope

internal val GamingSuggestConfigDefinition = {
    scope: Scope, parameters: ParametersHolder ->
    val featureConfig: AppFeatureConfig = scope.get(AppFeatureConfig::class)
    GamingSuggestConfig(appFeatureConfig = featureConfig)
}
