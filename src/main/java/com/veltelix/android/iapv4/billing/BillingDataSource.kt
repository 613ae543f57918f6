package com.veltelix.android.iapv4.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The app's link to Google Play Billing: SKU details and purchase state of the known in-app and
 * subscription SKUs, and the purchase flow. A SKU counts as purchased only once Play reports it
 * purchased and acknowledged. While Play's billing service can't be reached the client stays
 * unconnected, no details load and every SKU stays unpurchased.
 *
 * [billingClientFactory] builds the Play client around this source's listener; the app uses the
 * default.
 */
class BillingDataSource(
    application: Application,
    private val defaultScope: CoroutineScope,
    inappSkus: Array<String>?,
    subsSkus: Array<String>?,
    autoConsumeSkus: Array<String>?,
    billingClientFactory: (PurchasesUpdatedListener) -> BillingClient = { listener ->
        BillingClient.newBuilder(application).setListener(listener).enablePendingPurchases().build()
    }
) : PurchasesUpdatedListener, BillingClientStateListener {

    enum class SkuState { UNPURCHASED, PENDING, PURCHASED, PURCHASED_AND_ACKNOWLEDGED }

    private val inappSkus = inappSkus?.toList() ?: emptyList()
    private val subsSkus = subsSkus?.toList() ?: emptyList()
    private val autoConsumeSkus = autoConsumeSkus?.toSet() ?: emptySet()

    private val skuStates = (this.inappSkus + this.subsSkus).associateWith { MutableStateFlow(SkuState.UNPURCHASED) }
    private val skuDetails = (this.inappSkus + this.subsSkus).associateWith { MutableStateFlow<SkuDetails?>(null) }

    /** Purchase token of each owned SKU, passed as the old purchase when a subscription changes. */
    private val purchaseTokens = HashMap<String, String>()

    val skuStateMap: Map<String, StateFlow<SkuState>> = skuStates
    val skuDetailsMap: Map<String, StateFlow<SkuDetails?>> = skuDetails

    /** Results of billing calls that failed or were cancelled (setup, purchase flow, acknowledge). */
    val billingMessageFlow = MutableSharedFlow<BillingResult>(extraBufferCapacity = 8)

    /** SKUs of each new purchase, once it is acknowledged. */
    val purchaseUpdateFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 8)

    /** True while any known SKU is purchased and acknowledged. */
    val premiumFlow: Flow<Boolean> = combine(skuStates.values.toList()) { states ->
        states.any { it == SkuState.PURCHASED_AND_ACKNOWLEDGED }
    }.distinctUntilChanged()

    private val billingClient: BillingClient = billingClientFactory(this)
    private var reconnectDelayMs = RECONNECT_START_MS

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectDelayMs = RECONNECT_START_MS
            querySkuDetails()
            refreshPurchases()
        } else {
            // Billing unavailable (no Play Store, old Play Store, no account): stay unconnected.
            billingMessageFlow.tryEmit(billingResult)
        }
    }

    override fun onBillingServiceDisconnected() {
        // Reconnect later, waiting twice as long after each loss (at most 15 minutes).
        val delayMs = reconnectDelayMs
        reconnectDelayMs = (reconnectDelayMs * 2).coerceAtMost(RECONNECT_MAX_MS)
        defaultScope.launch(Dispatchers.Main) {
            delay(delayMs)
            billingClient.startConnection(this@BillingDataSource)
        }
    }

    private fun querySkuDetails() {
        querySkuDetails(BillingClient.SkuType.INAPP, inappSkus)
        querySkuDetails(BillingClient.SkuType.SUBS, subsSkus)
    }

    private fun querySkuDetails(type: String, skus: List<String>) {
        if (skus.isEmpty()) return
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build()
        billingClient.querySkuDetailsAsync(params) { result, detailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                billingMessageFlow.tryEmit(result)
                return@querySkuDetailsAsync
            }
            detailsList?.forEach { skuDetails[it.sku]?.value = it }
        }
    }

    /** Asks Play for the purchases it holds for this user and sets each known SKU's state from them. */
    fun refreshPurchases() {
        if (!billingClient.isReady) return
        for ((type, skus) in listOf(BillingClient.SkuType.INAPP to inappSkus, BillingClient.SkuType.SUBS to subsSkus)) {
            if (skus.isEmpty()) continue
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            billingClient.queryPurchasesAsync(params) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A known SKU that Play no longer lists (expired, refunded) is unpurchased again.
                    val listed = purchases.flatMap { it.skus }.toSet()
                    skus.filter { it !in listed }.forEach { sku ->
                        skuStates[sku]?.value = SkuState.UNPURCHASED
                        purchaseTokens.remove(sku)
                    }
                    processPurchases(purchases, false)
                } else {
                    billingMessageFlow.tryEmit(result)
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases, true)
        } else {
            // Cancelled, failed or already owned: the SKU states stay as Play last reported them.
            billingMessageFlow.tryEmit(billingResult)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                refreshPurchases()
            }
        }
    }

    private fun processPurchases(purchases: List<Purchase>, isNew: Boolean) {
        for (purchase in purchases) {
            val skus = purchase.skus.filter { it in skuStates }
            if (skus.isEmpty()) continue
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING -> skus.forEach { skuStates[it]?.value = SkuState.PENDING }
                Purchase.PurchaseState.PURCHASED -> {
                    skus.forEach { purchaseTokens[it] = purchase.purchaseToken }
                    if (purchase.isAcknowledged) {
                        onAcknowledged(purchase, skus, isNew)
                    } else {
                        skus.forEach { skuStates[it]?.value = SkuState.PURCHASED }
                        acknowledge(purchase, skus, isNew)
                    }
                }
                else -> skus.forEach {
                    skuStates[it]?.value = SkuState.UNPURCHASED
                    purchaseTokens.remove(it)
                }
            }
        }
    }

    private fun acknowledge(purchase: Purchase, skus: List<String>, isNew: Boolean) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                onAcknowledged(purchase, skus, isNew)
            } else {
                // Left PURCHASED (not premium); the next purchase query tries again.
                billingMessageFlow.tryEmit(result)
            }
        }
    }

    private fun onAcknowledged(purchase: Purchase, skus: List<String>, isNew: Boolean) {
        skus.forEach { skuStates[it]?.value = SkuState.PURCHASED_AND_ACKNOWLEDGED }
        if (isNew) purchaseUpdateFlow.tryEmit(skus)
        if (skus.any { it in autoConsumeSkus }) consume(purchase, skus)
    }

    private fun consume(purchase: Purchase, skus: List<String>) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.consumeAsync(params) { result, _ ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                skus.forEach {
                    skuStates[it]?.value = SkuState.UNPURCHASED
                    purchaseTokens.remove(it)
                }
            } else {
                billingMessageFlow.tryEmit(result)
            }
        }
    }

    /**
     * Starts Play's purchase flow for [sku]. [oldSku], when this user owns it, is the subscription
     * the new one replaces. Without a connection or without the SKU's details nothing starts and
     * the failure goes to [billingMessageFlow].
     */
    fun purchase(activity: Activity, sku: String, oldSku: String? = null) {
        val details = skuDetails[sku]?.value
        if (!billingClient.isReady || details == null) {
            Log.d(TAG, "purchase($sku): billing not ready or no details")
            billingMessageFlow.tryEmit(BillingResult.newBuilder()
                .setResponseCode(if (billingClient.isReady) BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
                else BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                .setDebugMessage("purchase($sku) not started").build())
            return
        }
        val builder = BillingFlowParams.newBuilder().setSkuDetails(details)
        val oldToken = oldSku?.let { purchaseTokens[it] }
        if (oldToken != null) {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(oldToken).build())
        }
        val result = billingClient.launchBillingFlow(activity, builder.build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            billingMessageFlow.tryEmit(result)
        }
    }

    companion object {
        private const val TAG = "BillingDataSource"
        private const val RECONNECT_START_MS = 1_000L
        private const val RECONNECT_MAX_MS = 15 * 60 * 1_000L

        /** The app's one instance, created by the premium module. */
        @Volatile
        var instance: BillingDataSource? = null
    }
}
