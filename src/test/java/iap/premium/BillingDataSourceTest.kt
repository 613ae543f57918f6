/*
 * Checks that BillingDataSource does not report premium when a cancelled update is followed by a
 * paid purchase that has not been acknowledged.
 */
package iap.premium

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.veltelix.android.iapv4.billing.BillingDataSource
import com.veltelix.android.iapv4.billing.BillingDataSource.SkuState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingDataSourceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Same ids as PaidBillingClient's REMOVE_ADS_DETAILS: one in-app product and two
     * subscriptions.
     */
    private val inapp = arrayOf("time_warp_remove_ads")
    private val subs = arrayOf("time_warp_remove_ads_weekly", "time_warp_remove_ads_montly")

    @Test
    fun cancelledOrUnacknowledged_isNotPremium() = runBlocking {
        val source = BillingDataSource(app, GlobalScope, inapp, subs, null)
        // A cancelled result with a null purchase list comes first and must not break the later
        // update.
        source.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null)
        // A paid purchase the (unreachable) store has not acknowledged stays PURCHASED, not premium.
        val purchase = com.android.billingclient.api.Purchase(
            """{"productId":"time_warp_remove_ads","purchaseState":0,"purchaseToken":"t","acknowledged":false}""", "")
        source.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
        // Runs work the source posted to the main looper so the state read below is current.
        ShadowLooper.idleMainLooper()
        assertEquals(SkuState.PURCHASED, source.skuStateMap.getValue("time_warp_remove_ads").value)
        // first() suspends, which runBlocking allows; a PURCHASED state alone must leave the flow
        // false.
        assertFalse(source.premiumFlow.first())
    }
}
