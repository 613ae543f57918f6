package iap.premium

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class SkuDetailsFlow(val flows: Array<Flow<SkuDetails>>) : Flow<List<SkuDetails>> {

    // Emits the latest SkuDetails of every source flow as one list
    override suspend fun collect(collector: FlowCollector<List<SkuDetails>>) {
        // combine emits only after every flow has emitted at least once, then again on each
        // change.
        combine(*flows) { details -> details.toList() }.collect(collector)
    }
}
