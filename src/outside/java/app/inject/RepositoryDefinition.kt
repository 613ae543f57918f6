package app.inject

import el.ParametersHolder
import hl.Scope
import sf.ScanRepository
import tf.ScanApi

/**
 * Wraps the ScanApi proxy resolved from the scope; parameters are unused.
 */
internal val RepositoryDefinition = { modelAdapter: Scope, qualifier: ParametersHolder -> ScanRepository(modelAdapter.get(ScanApi::class, null, null)) }
