/*
 * Koin definition that builds the app-wide BillingDataSource from the application, a
 * CoroutineScope resolved from the same Koin scope, one in-app product id and two subscription
 * ids.
 */
package iap.premium

import com.veltelix.android.iapv4.billing.BillingDataSource
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

object BillingDataSourceFactory : Lambda<BillingDataSource>(2),
        (Scope, ParametersHolder) -> BillingDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BillingDataSource {
        val application = scope.androidApplication()
        val defaultScope = scope.get<CoroutineScope>(CoroutineScope::class, null, null)
        val inappSkus = arrayOf("time_warp_remove_ads")
        val subscriptionSkus = arrayOf("time_warp_remove_ads_weekly", "time_warp_remove_ads_montly")
        // Shared instance, created once under the companion's lock
        return BillingDataSource.instance ?: synchronized(BillingDataSource) {
            // Checked again inside the lock so that two threads which both saw null do not each
            // construct one; the first stores its instance and the second returns it.
            BillingDataSource.instance
                ?: BillingDataSource(application, defaultScope, inappSkus, subscriptionSkus, null)
                    .also { BillingDataSource.instance = it }
        }
    }
}
