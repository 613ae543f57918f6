/*
 * Resolves PremiumHelper from the scope and wraps it in a new PurchaseManager, just as
 * ScanHelperDefinition does; parameters are ignored.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import iap.premium.PremiumHelper
import xf.PurchaseManager

internal val ScanServiceDefinition = { scope: Scope, parameters: ParametersHolder ->
    val premiumHelper: PremiumHelper = scope.get(PremiumHelper::class, null, null)
    PurchaseManager(premiumHelper = premiumHelper)
}
