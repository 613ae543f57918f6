/*
 * Wraps the ScanApi resolved from the scope, which ScanApiDefinition can supply, in a
 * ScanRepository.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.ScanRepository
import api.ScanApi

internal val ScanRepositoryDefinition = { scope: Scope, parameters: ParametersHolder -> ScanRepository(scope.get(ScanApi::class, null, null)) }
