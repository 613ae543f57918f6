/*
 * Koin definition that builds PremiumVersionRepository with the single BillingDataSource and the
 * module's CoroutineScope. That scope is GlobalScope, so the repository's init collectors outlive
 * any screen.
 */
package iap.premium

import com.veltelix.android.iapv4.billing.BillingDataSource
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

object PremiumVersionRepositoryFactory : Lambda<PremiumVersionRepository>(2),
        (Scope, ParametersHolder) -> PremiumVersionRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PremiumVersionRepository {
        return PremiumVersionRepository(scope.get<BillingDataSource>(BillingDataSource::class,
            null, null), scope.get<CoroutineScope>(CoroutineScope::class,
            null, null))
    }
}
