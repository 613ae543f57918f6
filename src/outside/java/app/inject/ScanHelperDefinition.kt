/*
 * Builds a new PurchaseManager around the scope's PremiumHelper on each call; nothing named
 * ScanHelper is created.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import iap.premium.PremiumHelper
import xf.PurchaseManager

internal val ScanHelperDefinition = { scope: Scope, parameters: ParametersHolder ->
    PurchaseManager(premiumHelper = scope.get(PremiumHelper::class, null, null))
}
