/*
 * Fills the remove-ads screen from a list of billing SkuDetails. Each of the three plan ids that
 * is found by exact sku match writes its price and a period label into its cost view. The monthly
 * plan also sets the free-trial title and the promotion badge and requests an offer token. A
 * description then combines all three prices, and missing plans pass an empty string to it.
 * Finally a shake animation plays on the purchase button.
 */
package app.adapters

import androidx.core.view.isVisible
import com.android.billingclient.api.SkuDetails
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.RemoveAdsFragment
import kotlin.jvm.functions.Function1

class SkuDetailsUpdater(
    private val fragment: RemoveAdsFragment
) : Function1<List<SkuDetails>, Unit> {
    override fun invoke(skuDetailList: List<SkuDetails>) {
        val binding = fragment.binding
        val skuDetails = skuDetailList
            .firstOrNull { it.sku == "time_warp_remove_ads" }
        skuDetails?.let {
            binding.lifetimeSubscriptionCost.text =
                "${it.price} / ${fragment.getString(R.string.payment_period_lifetime)}"
        }

        val weeklySubDetails = skuDetailList
            .firstOrNull { it.sku == "time_warp_remove_ads_weekly" }
        weeklySubDetails?.let {
            binding.weeklySubscriptionCost.text =
                "${it.price} / ${fragment.getString(R.string.payment_period_weekly)}"
        }

        val monthlySubDetails = skuDetailList
            .firstOrNull { it.sku == "time_warp_remove_ads_montly" }
        monthlySubDetails?.let {
            binding.monthlySubscriptionCost.text =
                "${it.price} / ${fragment.getString(R.string.payment_period_monthly)}"
            val period = jl.b_2.a(it.freeTrialPeriod)
            val tvSubTitlePeriod = period.e
            binding.subscriptionTitle.text =
                fragment.getString(R.string.title_sku_free_trial, tvSubTitlePeriod)

            // This return leaves invoke itself, not just the let block. So when the monthly plan
            // is present but the weekly one is missing, the promotion, the offer-token fetch, the
            // description and the shake are all skipped.
            val weekSkuDetail = weeklySubDetails ?: return
            // Saving of the monthly plan against four weekly payments, in percent
            val percent = 100 - it.priceAmountMicros * 100 / (weekSkuDetail.priceAmountMicros * 4)
            if (percent > 0)
                binding.textPromotion.text = "$percent"
            // The badge is hidden when monthly is not cheaper, and PlanSelectionListener reads
            // this visibility to choose the monthly button label.
            binding.textPromotion.isVisible = percent>0
            fragment.billingViewModel.fetchOfferToken("time_warp_remove_ads_montly")
        }

        binding.tvDesSubscription.text = fragment.getString(
            R.string.des_subscription_detail,
            monthlySubDetails?.price ?: "",
            weeklySubDetails?.price ?: "",
            skuDetails?.price ?: ""
        )

        // Plays the shake on the purchase button with a 500 ms duration and a repeat count of 2.
        YoYo.with(Techniques.Shake)
            .duration(500)
            .repeat(2)
            .playOn(binding.btnStartFreeTrial)
    }
}
