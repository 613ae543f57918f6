/*
 * Turns the SKU's state flow into a flow of booleans that is true only for
 * PURCHASED_AND_ACKNOWLEDGED.
 */
package flows

import com.veltelix.android.iapv4.billing.BillingDataSource.SkuState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Whether the SKU is purchased and acknowledged. */
class BooleanSkuFlow(private val state: StateFlow<SkuState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The current state is mapped first, so a collector gets an answer at once. After that,
        // only changes of the answer are emitted.
        state.map { it == SkuState.PURCHASED_AND_ACKNOWLEDGED }.distinctUntilChanged().collect(collector)
    }
}
