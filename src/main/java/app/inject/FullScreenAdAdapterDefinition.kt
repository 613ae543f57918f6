/*
 * Wraps the scope's PremiumHelper in a FullScreenAdAdapter; if PremiumHelper is not registered,
 * resolution throws.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import app.feature.FullScreenAdAdapter
import org.koin.core.scope.Scope
import iap.premium.PremiumHelper

internal val FullScreenAdAdapterDefinition = { scope: Scope, parameters: ParametersHolder ->
    val helper: PremiumHelper = scope.get(PremiumHelper::class)
    FullScreenAdAdapter(premiumHelper = helper)
}
