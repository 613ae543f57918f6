/*
 * Koin definition that builds PremiumViewModel2 from the PremiumVersionRepository in the same
 * scope, with no qualifier and no parameters.
 */
package iap.premium

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

object PremiumMessagesViewModelFactory :
    Lambda<PremiumViewModel2>(2),
        (Scope, ParametersHolder) -> PremiumViewModel2 {
    override fun invoke(scope: Scope, parameters: ParametersHolder):
            PremiumViewModel2 {
        return PremiumViewModel2(scope.get<PremiumVersionRepository>(
            PremiumVersionRepository::class, null, null))
    }
}
