/*
 * Restyles the remove-ads plan picker each time it receives a selected plan id. The chosen plan's
 * container gets the green filled background and the selected radio icon, and the other two get
 * the grey outline and the normal icon. The purchase button label is then set to match. Any value
 * other than the three handled ids, null included, leaves every view unchanged. The monthly label
 * depends on textPromotion visibility, which SkuDetailsUpdater sets, so the result depends on
 * whatever visibility is current when this is called.
 */
package app.adapters

import androidx.core.view.isVisible
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.RemoveAdsFragment
import kotlin.jvm.functions.Function1

class PlanSelectionListener(
    private val fragment: RemoveAdsFragment
) : Function1<String?, Unit> {
    override fun invoke(value: String?) {
        // Matching is exact on the string, and these ids must stay spelled the same as the sku ids
        // SkuDetailsUpdater looks up, including "montly".
        when (value) {
            "time_warp_remove_ads" -> {
                fragment.binding.apply {
                    lifetimeSubscriptionContainer.setBackgroundResource(R.drawable.bg_fill_corner_green)
                    lifetimeSelectedIcon.setImageResource(R.drawable.ic_radio_selected)

                    monthlySubscriptionContainer.setBackgroundResource(R.drawable.bg_stroke_grey)
                    monthlySelectedIcon.setImageResource(R.drawable.ic_radio_normal)
                    weeklySubscriptionContainer.setBackgroundResource(R.drawable.bg_stroke_grey)
                    weeklySelectedIcon.setImageResource(R.drawable.ic_radio_normal)

                    // The lifetime branch always shows the short purchase label, whatever the
                    // promotion view shows.
                    btnStartFreeTrial.text = fragment.getString(R.string.action_purchase_short)
                }
            }

            "time_warp_remove_ads_montly" -> {
                fragment.binding.apply {
                    monthlySubscriptionContainer.setBackgroundResource(R.drawable.bg_fill_corner_green)
                    monthlySelectedIcon.setImageResource(R.drawable.ic_radio_selected)

                    lifetimeSubscriptionContainer.setBackgroundResource(R.drawable.bg_stroke_grey)
                    lifetimeSelectedIcon.setImageResource(R.drawable.ic_radio_normal)
                    weeklySubscriptionContainer.setBackgroundResource(R.drawable.bg_stroke_grey)
                    weeklySelectedIcon.setImageResource(R.drawable.ic_radio_normal)

                    // A visible promotion means the monthly plan comes with a free trial
                    if(textPromotion.isVisible){
                        btnStartFreeTrial.text = fragment.getString(R.string.action_start_free_trial)
                    }
                    else{
                        // Without a visible promotion the monthly plan falls back to the same
                        // label as lifetime and weekly.
                        btnStartFreeTrial.text = fragment.getString(R.string.action_purchase_short)
                    }
                }
            }

            "time_warp_remove_ads_weekly" -> {
                fragment.binding.apply {
                    weeklySubscriptionContainer.setBackgroundResource(R.drawable.bg_fill_corner_green)
                    weeklySelectedIcon.setImageResource(R.drawable.ic_radio_selected)

                    lifetimeSubscriptionContainer.setBackgroundResource(R.drawable.bg_stroke_grey)
                    lifetimeSelectedIcon.setImageResource(R.drawable.ic_radio_normal)
                    monthlySubscriptionContainer.setBackgroundResource(R.drawable.bg_stroke_grey)
                    monthlySelectedIcon.setImageResource(R.drawable.ic_radio_normal)

                    // Weekly, like lifetime, always uses the short purchase label.
                    btnStartFreeTrial.text = fragment.getString(R.string.action_purchase_short)
                }
            }
        }
    }
}
