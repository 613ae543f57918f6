/*
 * Koin definition that builds PremiumViewModel from the PremiumVersionRepository in the same
 * scope, with no qualifier and no parameters.
 */
package iap.premium

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

object PremiumPurchaseViewModelFactory :
    Lambda<PremiumViewModel>(2),
        (Scope, ParametersHolder) -> PremiumViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder):
            PremiumViewModel {
        return PremiumViewModel(scope.get<PremiumVersionRepository>
            (PremiumVersionRepository::class, null, null))
    }
}
