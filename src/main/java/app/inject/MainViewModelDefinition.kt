package app.inject

import app.home.FilterViewModel
import org.koin.core.parameter.ParametersHolder
import app.feature.AppFeatureConfig
import org.koin.core.scope.Scope
import data.ResultRepository
import data.ScanRepository

/**
 * Resolves three dependencies in order, so a missing registration fails before FilterViewModel is
 * built. Parameters are ignored.
 */
internal val MainViewModelDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    val scanRepository: ScanRepository = viewModelAdapter.get(ScanRepository::class, null, null)
    val resultRepository: ResultRepository = viewModelAdapter.get(ResultRepository::class, null, null)
    val settings: AppFeatureConfig = viewModelAdapter.get(AppFeatureConfig::class, null, null)
    FilterViewModel(scanRepository, resultRepository, settings)
}
