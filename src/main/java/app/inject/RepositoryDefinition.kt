package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.ScanRepository
import api.ScanApi

/**
 * Wraps the ScanApi proxy resolved from the scope; parameters are unused.
 */
internal val RepositoryDefinition = { modelAdapter: Scope, qualifier: ParametersHolder -> ScanRepository(modelAdapter.get(ScanApi::class, null, null)) }
