/*
 * Shows the remove-ads purchase screen: it builds a RemoveAdsBinding from the inflated layout,
 * fills in the prices of three plans from billing SKU details and lets the user pick one and buy
 * it. The chosen plan is held as a SKU id string in billingViewModel.messages. Plan rows and
 * bindSkus write that string, and handleBillingResults turns it into which radio image is
 * selected. Pricing results, SKU details and premium state are observed with viewLifecycleOwner,
 * so these handlers stop with the view. Leaving the screen goes through requestRemoveAds, which
 * chooses between showSplash and navigateUp based on the fromSplash argument.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import app.adapters.HomeFragmentArgs
import app.adapters.RemoveAdsFragmentArgs
import app.adapters.RemoveAdsRunnable
import app.ads.splash.showSplash
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import com.android.billingclient.api.SkuDetails
import com.google.android.material.button.MaterialButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.binding.RemoveAdsBinding
import app.feature.logFragmentEvent
import app.feature.navigateTo
import app.feature.navigateUp
import app.feature.onBackPressed
import kotlinx.coroutines.flow.combine
import org.koin.android.ext.android.inject
import iap.premium.PremiumHelper
import iap.premium.PremiumViewModel
import iap.premium.PremiumViewModel2
import androidx.viewbinding.ViewBindings

class RemoveAdsFragment : Fragment(), View.OnClickListener {
    private val adManager: PremiumViewModel2 by inject()
    private val billingViewModel: PremiumViewModel by inject()

    private val argsViewModel: RemoveAdsFragmentArgs by navArgs()
    /**
     * Holds the fromSplash navigation argument and is read once, on first use. It decides whether
     * textCancel or imageClose is shown first, and where requestRemoveAds leads.
     */
    private val hasRemoveAds by lazy {
        argsViewModel.fromSplash
    }
    private val adSettings: PremiumHelper by inject()
    private var _binding: RemoveAdsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so binding is only touched by
     * code that runs while the view exists.
     */
    private val binding: RemoveAdsBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching, and each required child is then looked up by
        // id and checked one by one.
        val view = inflater.inflate(R.layout.remove_ads_fragment, container, false)

        // Fails with the name of the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either yields the typed view or stops inflation with the resource name of
        // the id that is missing.
        val buttonPurchase = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonPurchase)
            ?: missingView(R.id.buttonPurchase)
        val imageClose = ViewBindings.findChildViewById<ImageView>(view, R.id.imageClose)
            ?: missingView(R.id.imageClose)
        val imageView6 = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView6)
            ?: missingView(R.id.imageView6)
        val imageView7 = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView7)
            ?: missingView(R.id.imageView7)
        val llDescription = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llDescription)
            ?: missingView(R.id.llDescription)
        val llLifeTime = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llLifeTime)
            ?: missingView(R.id.llLifeTime)
        val llMonthly = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.llMonthly)
            ?: missingView(R.id.llMonthly)
        val llPrice = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llPrice)
            ?: missingView(R.id.llPrice)
        val llTerm = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llTerm)
            ?: missingView(R.id.llTerm)
        val llWeekly = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llWeekly)
            ?: missingView(R.id.llWeekly)
        val radioLifeTime = ViewBindings.findChildViewById<ImageView>(view, R.id.radioLifeTime)
            ?: missingView(R.id.radioLifeTime)
        val radioMonthly = ViewBindings.findChildViewById<ImageView>(view, R.id.radioMonthly)
            ?: missingView(R.id.radioMonthly)
        val radioWeekly = ViewBindings.findChildViewById<ImageView>(view, R.id.radioWeekly)
            ?: missingView(R.id.radioWeekly)
        val textCancel = ViewBindings.findChildViewById<TextView>(view, R.id.textCancel)
            ?: missingView(R.id.textCancel)
        val textLifeTimePrice = ViewBindings.findChildViewById<TextView>(view, R.id.textLifeTimePrice)
            ?: missingView(R.id.textLifeTimePrice)
        val textMonthlyPrice = ViewBindings.findChildViewById<TextView>(view, R.id.textMonthlyPrice)
            ?: missingView(R.id.textMonthlyPrice)
        val textPrivacy = ViewBindings.findChildViewById<TextView>(view, R.id.textPrivacy)
            ?: missingView(R.id.textPrivacy)
        val textPromotion = ViewBindings.findChildViewById<TextView>(view, R.id.textPromotion)
            ?: missingView(R.id.textPromotion)
        val textPromotionPercent = ViewBindings.findChildViewById<TextView>(view, R.id.textPromotionPercent)
            ?: missingView(R.id.textPromotionPercent)
        val textPromotionPercentTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textPromotionPercentTitle)
            ?: missingView(R.id.textPromotionPercentTitle)
        val textSubscriptionDes = ViewBindings.findChildViewById<TextView>(view, R.id.textSubscriptionDes)
            ?: missingView(R.id.textSubscriptionDes)
        val textTermAndCondition = ViewBindings.findChildViewById<TextView>(view, R.id.textTermAndCondition)
            ?: missingView(R.id.textTermAndCondition)
        val textTrialPeriod = ViewBindings.findChildViewById<TextView>(view, R.id.textTrialPeriod)
            ?: missingView(R.id.textTrialPeriod)
        val textWeeklyPrice = ViewBindings.findChildViewById<TextView>(view, R.id.textWeeklyPrice)
            ?: missingView(R.id.textWeeklyPrice)

        // The arguments follow the constructor's parameter order, and the root of the layout must
        // itself be a ConstraintLayout or the cast throws.
        _binding = RemoveAdsBinding(
            view as ConstraintLayout, buttonPurchase, imageClose, imageView6, imageView7,
            llDescription, llLifeTime, llMonthly, llPrice, llTerm, llWeekly,
            radioLifeTime, radioMonthly, radioWeekly, textCancel, textLifeTimePrice,
            textMonthlyPrice, textPrivacy, textPromotion, textPromotionPercent,
            textPromotionPercentTitle, textSubscriptionDes, textTermAndCondition,
            textTrialPeriod, textWeeklyPrice
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing navigate argument is logged as an empty screen name rather than null.
        val source = argsViewModel.navigate ?: ""
        logFragmentEvent("iap_show", mapOf("screen" to source))
        adManager.getPricing().observe(viewLifecycleOwner, ::handleAdResults)
        billingViewModel.messages.observe(viewLifecycleOwner, ::handleBillingResults)
        // All three flows are requested from tdr, in the order lifetime, weekly, monthly.
        val skuFlows = listOf(
            "time_warp_remove_ads",
            "time_warp_remove_ads_weekly",
            "time_warp_remove_ads_montly"
        ).map { billingViewModel.tdr.skuDetailsFlow(it) }
        // combine emits only after every flow has emitted once, then again on any later change.
        // Null details are dropped, so the list keeps the flow order but may be shorter than
        // three, or empty.
        combine(skuFlows) { it.filterNotNull() }.asLiveData().observe(viewLifecycleOwner, ::bindSkus)
        // premiumFlow later overrides the first visibility that hasRemoveAds sets below.
        billingViewModel.tdr.billingDataSource.premiumFlow.asLiveData()
            .observe(viewLifecycleOwner, ::onCheckUserPremiumState)
        binding.textCancel.setOnClickListener(this)
        binding.imageClose.setOnClickListener(this)
        binding.llWeekly.setOnClickListener(this)
        binding.llMonthly.setOnClickListener(this)
        binding.llLifeTime.setOnClickListener(this)
        binding.buttonPurchase.setOnClickListener(this)
        binding.textTermAndCondition.setOnClickListener(this)
        binding.textPrivacy.setOnClickListener(this)
        // Exactly one of textCancel and imageClose is visible. onCheckUserPremiumState keeps the
        // same rule.
        binding.textCancel.isVisible = hasRemoveAds
        binding.imageClose.isVisible = !hasRemoveAds
        // Back presses are handed to RemoveAdsRunnable with code 1, while requestRemoveAds passes
        // code 0.
        onBackPressed(RemoveAdsRunnable(this, 1))
        // After this is set, a null pricing result can no longer trigger requestRemoveAds through
        // handleAdResults until something else clears the flag.
        adSettings.isShowDialogGP = true
    }


    /**
     * A true result continues through requestRemoveAds and a false one leaves through navigateUp.
     * Null takes the else branch.
     */
    private fun handleAdResults(hasRemoveAds: Boolean?) {
        when (hasRemoveAds) {
            true -> {
                requestRemoveAds()
            }
            false -> navigateUp()
            else -> if (!adSettings.isShowDialogGP && adSettings.openRemoveAds == "true") {
                adSettings.isShowDialogGP = true

                requestRemoveAds()
            }
        }
    }

    private fun bindSkus(skus: List<SkuDetails>?) {
        // Nothing is bound until at least one SKU has details, which leaves the price texts as the
        // layout defines them.
        if (skus.isNullOrEmpty()) return
        // The trial period comes from the first surviving entry. When lifetime details exist that
        // is the lifetime SKU. Otherwise it is weekly, or monthly if weekly is also missing.
        logFragmentEvent("iap_${skus.first().freeTrialPeriod}")
        binding.textTrialPeriod.text =
            "${skus.first().freeTrialPeriod} Free Trial. Cancel anytime. "
        // SKU ids not among the three plans are ignored, and a plan with no details keeps its old
        // price text.
        skus.forEach {
            when (it.sku) {
                "time_warp_remove_ads_weekly" -> {
                    binding.textWeeklyPrice.text = "${it.price}/Week"
                }
                "time_warp_remove_ads_montly" -> {
                    binding.textMonthlyPrice.text = "${it.price}/Month"
                }
                "time_warp_remove_ads" -> {
                    binding.textLifeTimePrice.text = it.price
                }
            }
        }
        // Every SKU emission resets the selection to weekly. handleBillingResults then marks
        // radioWeekly, even after the user picked another plan.
        billingViewModel.messages.value = "time_warp_remove_ads_weekly"
    }


    /**
     * Makes the three radio images mutually exclusive. Null or an unknown id leaves the current
     * selection unchanged.
     */
    private fun handleBillingResults(string: String?) {
        when (string) {
            "time_warp_remove_ads_weekly" -> {
                binding.radioWeekly.isSelected = true
                binding.radioMonthly.isSelected = false
                binding.radioLifeTime.isSelected = false
            }
            "time_warp_remove_ads_montly" -> {
                binding.radioWeekly.isSelected = false
                binding.radioMonthly.isSelected = true
                binding.radioLifeTime.isSelected = false
            }
            "time_warp_remove_ads" -> {
                binding.radioWeekly.isSelected = false
                binding.radioMonthly.isSelected = false
                binding.radioLifeTime.isSelected = true
            }
        }
    }

    private fun onCheckUserPremiumState(isUnlock: Boolean) {
        binding.textCancel.isVisible = isUnlock
        binding.imageClose.isVisible = !isUnlock
    }

    /**
     * Used by handleAdResults and the textCancel click. Coming from the splash, showSplash runs
     * with RemoveAdsRunnable code 0; otherwise the screen navigates up.
     */
    fun requestRemoveAds() {
        when {
            hasRemoveAds -> {
                showSplash(requireActivity(), RemoveAdsRunnable(this, 0))
            }
            else -> {
                navigateUp()
            }
        }
    }

    fun navigateToHome() {
        // A missing activity, intent, extra, or the value -1 all end up as null here.
        val remove = activity?.intent?.extras?.getInt("notification_time", -1).takeIf { it != -1 }
        val videoUrl = activity?.intent?.extras?.getString("notification_video_url")
        // When remove is null, toString passes the text "null" as the second argument instead of
        // null.
        navigateTo(R.id.homeFragment, HomeFragmentArgs(videoUrl, remove.toString()).toBundle())
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // ivClose and imageClose share one branch, which logs a cancel and navigates up
            // without going through requestRemoveAds.
            R.id.ivClose,
            R.id.imageClose -> {
                logFragmentEvent("remove_ads_on_cancel_click")
                navigateUp()
            }
            // Logs the same event as the close image, but leaves through requestRemoveAds, so a
            // splash can be shown first.
            R.id.textCancel -> {
                logFragmentEvent("remove_ads_on_cancel_click")
                requestRemoveAds()
            }
            // Plan rows only change messages. The radio update happens in handleBillingResults
            // through the observer.
            R.id.llWeekly -> {
                logFragmentEvent("iap_click_week")
                billingViewModel.messages.value = "time_warp_remove_ads_weekly"
            }
            R.id.llMonthly -> {
                logFragmentEvent("iap_click_month")
                billingViewModel.messages.value = "time_warp_remove_ads_montly"
            }
            R.id.llLifeTime -> {
                logFragmentEvent("iap_click_lifetime")
                billingViewModel.messages.value = "time_warp_remove_ads"
            }
            R.id.buttonPurchase -> {
                logFragmentEvent("iap_click_purchase")
                // Buys whichever SKU id messages holds. With no selection yet, the click does
                // nothing.
                val skuId = billingViewModel.messages.value ?: return
                val activity = requireActivity()
                billingViewModel.purchase(activity, skuId)
            }
            R.id.textTermAndCondition -> {
                logFragmentEvent("iap_click_term")
                val context = requireContext()
                // If no app can open the link, the exception is printed and the screen stays as it
                // is.
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://legal.example/terms/")
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.textPrivacy -> {
                val context = requireContext()
                // Same handling as the terms link, except that no analytics event is logged first.
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://legal.example/privacy-policy")
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy. Any later read of binding throws until
        // onCreateView runs again.
        _binding = null
    }
}
