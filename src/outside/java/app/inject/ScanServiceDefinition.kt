package app.inject

import el.ParametersHolder
import hl.Scope
import iap.premium.PremiumHelper
import xf.PurchaseManager

/**
 * Builds PurchaseManager exactly as ScanHelperDefinition does; each call yields a new instance.
 */
internal val ScanServiceDefinition = { viewModelAdapter: Scope, parametersHolder: ParametersHolder ->
    val premiumHelper: PremiumHelper = viewModelAdapter.get(PremiumHelper::class, null, null)
    PurchaseManager(premiumHelper = premiumHelper)
}
