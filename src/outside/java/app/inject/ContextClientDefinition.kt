package app.inject

import el.ParametersHolder
import hl.Scope
import iap.premium.PremiumHelper
import services.loader.androidContext

/**
 * PremiumHelper is built from the scope's Android context; parameters are ignored.
 */
internal val ContextClientDefinition = {
    viewModelAdapter: Scope, parametersHolder: ParametersHolder -> PremiumHelper(context = viewModelAdapter.androidContext())
}
