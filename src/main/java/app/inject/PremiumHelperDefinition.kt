package app.inject

import iap.premium.PremiumHelper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * PremiumHelper is built from the scope's Application; parameters are ignored.
 */
internal val PremiumHelperDefinition = {
    scope: Scope, parameters: ParametersHolder -> PremiumHelper(application = scope.androidApplication())
}
