package app.inject

import el.ParametersHolder
import app.feature.FullScreenAdAdapter
import hl.Scope
import iap.premium.PremiumHelper

/**
 * PremiumHelper must be registered in this scope before this adapter resolves.
 */
internal val ClientWrapperDefinition = { viewModelAdapter: Scope, parametersHolder: ParametersHolder ->
    val helper: PremiumHelper = viewModelAdapter.get(PremiumHelper::class, null, null)
    FullScreenAdAdapter(helper = helper)
}
