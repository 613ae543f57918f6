/*
 * Wraps BillingDataSource for the premium view models and exposes per-product details and purchase
 * state as flows. From construction onward, it keeps the billing message flow and the purchase
 * update flow collected on the injected scope.
 */
package iap.premium

import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.veltelix.android.iapv4.billing.BillingDataSource
import flows.BooleanSkuFlow
import flows.SingleSkuFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PremiumVersionRepository(
    val billingDataSource: BillingDataSource,
    val defaultScope: CoroutineScope
) {

    companion object {
        val TAG = PremiumVersionRepository::class.simpleName
    }

    val messageFlow: MutableSharedFlow<Int> = MutableSharedFlow()


    init {
        defaultScope.launch {
            try {
                // The empty collector only keeps this flow subscribed. It ends only by an
                // exception, which is caught and logged, after which the exit message is logged.
                billingDataSource.billingMessageFlow.asSharedFlow().collect { }
            } catch (e: Throwable) {
                Log.d(TAG, "Collection complete")
            }
            Log.d(TAG, "Collection Coroutine Scope Exited")
        }
        defaultScope.launch {
            billingDataSource.purchaseUpdateFlow.asSharedFlow().collect { }
        }

    }


    /**
     * The !! throws NullPointerException when the sku is not a key in skuDetailsMap, so callers
     * must pass a product id that the map holds.
     */
    fun skuDetailsFlow(sku: String): Flow<SkuDetails> {
        return SingleSkuFlow(
            billingDataSource.skuDetailsMap[sku]!!
        )
    }

    /**
     * It has the same rule as skuDetailsFlow: an itemType missing from skuStateMap throws
     * NullPointerException.
     */
    fun purchasedFlow(itemType: String): Flow<Boolean> {
        return BooleanSkuFlow(
            billingDataSource.skuStateMap[itemType]!!
        )
    }

}
