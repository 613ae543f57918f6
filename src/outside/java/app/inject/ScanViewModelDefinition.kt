package app.inject

import org.koin.core.parameter.ParametersHolder
import app.feature.AppFeatureConfig
import gg.ScanViewModel
import org.koin.core.scope.Scope
import data.ScanRepository

/**
 * The local named featureConfig holds AppFeatureConfig, which is passed as settings;
 * ResultRepository itself is never resolved here.
 */
internal val ScanViewModelDefinition = {
    scope: Scope, parameters: ParametersHolder ->
    val scanRepository: ScanRepository = scope.get(ScanRepository::class, null, null)
    val featureConfig: AppFeatureConfig = scope.get(AppFeatureConfig::class, null, null)
    ScanViewModel(scanRepository = scanRepository, settings = featureConfig)
}
