/*
 * Koin module for the premium feature: a CoroutineScope factory that always yields GlobalScope, a
 * single BillingDataSource and repository, and both premium view models built on that repository.
 */
package iap.premium

import com.veltelix.android.iapv4.billing.BillingDataSource
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val premiumModule = module {
    factory<CoroutineScope>(definition = EmptyFactoryLambda)
    single<BillingDataSource>(definition = BillingDataSourceFactory)
    single<PremiumVersionRepository>(definition = PremiumVersionRepositoryFactory)
    viewModel<PremiumViewModel>(definition = PremiumPurchaseViewModelFactory)
    viewModel<PremiumViewModel2>(definition = PremiumMessagesViewModelFactory)
}
