/*
 * Every override answers at once, on the calling thread, with an OK result, so BillingDataSource's
 * callbacks run inside its own calls. launchBillingFlow adds its purchase to owned before
 * reporting it through the listener passed in. Both purchase queries then return that list, and
 * the companion supplies the SkuDetails used by default.
 */
package iap.premium

import android.app.Activity
import com.android.billingclient.api.*

/**
 * Test double of Play's BillingClient: connected, knows the given SKU details, and answers every
 * purchase flow with a paid, not yet acknowledged purchase of [paySku] that it then acknowledges.
 */
class PaidBillingClient(
    private val listener: PurchasesUpdatedListener,
    private val paySku: String = "time_warp_remove_ads_weekly",
    private val details: List<SkuDetails> = REMOVE_ADS_DETAILS,
) : BillingClient() {
    // Grows only in launchBillingFlow; repeated flows append again, and queries hand out a copy so
    // later additions don't change a list already delivered.
    private val owned = mutableListOf<Purchase>()
    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    override fun startConnection(l: BillingClientStateListener) = l.onBillingSetupFinished(ok())
    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) =
        l.onSkuDetailsResponse(ok(), details.filter { it.sku in p.skusList && it.type == p.skuType })
    override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) =
        l.onQueryPurchasesResponse(ok(), owned.toList())
    override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = l.onQueryPurchasesResponse(ok(), owned.toList())
    override fun launchBillingFlow(a: Activity, p: BillingFlowParams): BillingResult {
        // The product chosen in the flow params is ignored; the purchase is always for paySku.
        val sku = paySku
        val purchase = Purchase("""{"orderId":"GPA.test","productId":"$sku","purchaseTime":1,"purchaseState":0,
            "purchaseToken":"token-$sku","acknowledged":false}""", "")
        // Stored before the listener runs, so a query made from inside that callback already finds
        // it.
        owned += purchase
        listener.onPurchasesUpdated(ok(), mutableListOf(purchase))
        return ok()
    }
    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) =
        l.onAcknowledgePurchaseResponse(ok())
    // Echoes the token of the purchase being consumed.
    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = l.onConsumeResponse(ok(), p.purchaseToken)
    override fun endConnection() {}
    // Reports every feature as supported.
    override fun isFeatureSupported(f: String) = ok()
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = ok()
    // These do nothing and never call their listeners.
    override fun launchPriceChangeConfirmationFlow(a: Activity, p: PriceChangeFlowParams, l: PriceChangeConfirmationListener) {}
    override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) {}
    override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) {}
    override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) {}

    companion object {
        /**
         * Builds SkuDetails from JSON; the title repeats the id, the currency is USD and the
         * description is empty.
         */
        private fun sku(id: String, type: String, price: String, micros: Long, trial: String = "") = SkuDetails(
            """{"productId":"$id","type":"$type","price":"$price","price_amount_micros":$micros,
            "price_currency_code":"USD","title":"$id","description":"","freeTrialPeriod":"$trial"}""")

        /**
         * Micros are the price times one million, so $1.99 is 1_990_000.
         */
        val REMOVE_ADS_DETAILS = listOf(
            sku("time_warp_remove_ads", "inapp", "$9.99", 9_990_000),
            sku("time_warp_remove_ads_weekly", "subs", "$1.99", 1_990_000),
            sku("time_warp_remove_ads_montly", "subs", "$4.99", 4_990_000, "P3D"),
        )
    }
}
