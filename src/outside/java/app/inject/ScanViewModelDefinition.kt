package app.inject

import el.ParametersHolder
import app.feature.AppFeatureConfig
import gg.ScanViewModel
import hl.Scope
import data.ScanRepository

/**
 * The local named resultRepository holds AppFeatureConfig, which is passed as settings;
 * ResultRepository itself is never resolved here.
 */
internal val ScanViewModelDefinition = {
    viewModelAdapter: Scope, qualifier: ParametersHolder ->
    val scanRepository: ScanRepository = viewModelAdapter.get(ScanRepository::class, null, null)
    val resultRepository: AppFeatureConfig = viewModelAdapter.get(AppFeatureConfig::class, null, null)
    ScanViewModel(scanRepository = scanRepository, settings = resultRepository)
}
