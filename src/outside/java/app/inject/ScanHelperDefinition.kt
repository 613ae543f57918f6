package app.inject

import el.ParametersHolder
import hl.Scope
import iap.premium.PremiumHelper
import xf.PurchaseManager

/**
 * Builds PurchaseManager exactly as ScanServiceDefinition does; each call yields a new instance.
 */
internal val ScanHelperDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    PurchaseManager(premiumHelper = viewModelAdapter.get(PremiumHelper::class, null, null))
}
