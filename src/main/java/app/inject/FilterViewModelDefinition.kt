/*
 * Resolves ScanRepository, ResultRepository and AppFeatureConfig from the scope with no qualifier
 * and passes them by position to FilterViewModel; parameters are ignored.
 */
package app.inject

import app.home.FilterViewModel
import org.koin.core.parameter.ParametersHolder
import app.feature.AppFeatureConfig
import org.koin.core.scope.Scope
import data.ResultRepository
import data.ScanRepository

/**
 * The arguments are positional, so their order must follow the FilterViewModel constructor.
 */
internal val FilterViewModelDefinition = { scope: Scope, parameters: ParametersHolder ->
    val scanRepository: ScanRepository = scope.get(ScanRepository::class, null, null)
    val resultRepository: ResultRepository = scope.get(ResultRepository::class, null, null)
    val settings: AppFeatureConfig = scope.get(AppFeatureConfig::class, null, null)
    FilterViewModel(scanRepository, resultRepository, settings)
}
