package flows

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

/** The SKU's details once they have loaded (no value while they are missing). */
class SingleSkuFlow(private val details: StateFlow<SkuDetails?>) : Flow<SkuDetails> {
    override suspend fun collect(collector: FlowCollector<SkuDetails>) {
        details.filterNotNull().collect(collector)
    }
}
