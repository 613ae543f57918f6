/*
 * Shows a full-screen offer for the monthly remove-ads subscription with a free trial. onCreate
 * inflates the layout, then observes two LiveData streams with the host activity as lifecycle
 * owner. The premium stream saves its value to shared preferences; when it is true, it turns ads
 * off, runs onPurchaseSuccess and dismisses. The product-details stream fills in the trial length
 * and price. The purchase button starts billing and the other tappable areas close the dialog,
 * while Launcher builds, shows and sizes it.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import analytics.AnalyticsLogger
import app.adapters.DismissListenerAdapter
import app.bridge.ListenerWrapper
import app.rating.WindowUtils
import com.android.billingclient.api.SkuDetails
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.databinding.RemoveAdsFreeTrialDialogBinding
import iap.premium.PremiumViewModel
import iap.premium.PremiumViewModel2
import org.threeten.bp.Period
import org.koin.android.ext.android.inject
import ads.AdManager

class RemoveAdsDialog(private val activityContext: AppCompatActivity)
    : Dialog(activityContext), View.OnClickListener {

    /**
     * Launcher sets this to the caller's onFinish; it runs on every true premium emission, just
     * before dismiss.
     */
    var onPurchaseSuccess: (() -> Unit)? = null

    /**
     * Koin lazy delegates, resolved from the activity on first access, which happens in onCreate.
     */
    private val premiumViewModel: PremiumViewModel by activityContext.inject()
    private val billingViewModel: PremiumViewModel2 by activityContext.inject()
    private lateinit var binding: RemoveAdsFreeTrialDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        AnalyticsLogger.logEvent(context = activityContext, eventName = "dialog_offer_show", params = null)

        val binding = RemoveAdsFreeTrialDialogBinding.inflate(
            LayoutInflater.from(activityContext)
        )
        this.binding = binding
        setContentView(binding.root)
        // Writes the flag on every emission, false as well as true, so the stored preference
        // follows the latest observed status.
        premiumViewModel.isPremium().observe(activityContext,
            ListenerWrapper({ isPremiumSubscribed: Boolean ->
                activityContext.getSharedPreferences("AppBillingHelper", Context.MODE_PRIVATE).edit()
                    .putBoolean("PREF_IS_PREMIUM_ACCOUNT", isPremiumSubscribed).apply()
                if (isPremiumSubscribed) {
                    // Lazily create the shared ad manager before turning ads off
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activityContext)
                    }
                    val adManager = AdManager.instance!!
                    adManager.setAdsEnabled(false)
                    // The callback runs while the dialog is still showing; dismiss follows right
                    // after.
                    onPurchaseSuccess?.invoke()
                    dismiss()
                }
            }, 20))

        // Converting the flow to LiveData lets it share the activity lifecycle with the premium
        // observer.
        val skuListLed: LiveData<SkuDetails> =
            billingViewModel.tdr.skuDetailsFlow("time_warp_remove_ads_montly").asLiveData()
        skuListLed.observe(activityContext, ListenerWrapper({ skuDetails: SkuDetails? ->
            binding.progressBar.visibility = View.GONE
            val period = skuDetails!!.freeTrialPeriod
            // An ISO-8601 period such as "P7D" gives 7, which both strings then show; the second
            // string also gets the formatted price.
            val trialDays = Period.parse(period).days
            binding.textPrice.text = activityContext.getString(R.string.message_trial_for_user, trialDays)
            binding.textTrialPeriod.text = activityContext.getString(
                R.string.message_free_trial_cancel_any_time,
                trialDays,
                skuDetails.price
            )
            YoYo.with(Techniques.FadeIn).duration(500).repeat(1).playOn(binding.buttonPurchase)
        }, 21))

        // All five views go through onClick, so the branch is chosen by view id.
        binding.imageClose.setOnClickListener(this)
        binding.buttonPurchase.setOnClickListener(this)
        binding.container.setOnClickListener(this)
        binding.clContent.setOnClickListener(this)
        binding.imageBackground.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view has no id, matches no branch and does nothing.
        when(v?.id) {
            R.id.buttonPurchase -> {
                AnalyticsLogger.logEvent(context = activityContext, eventName = "dialog_offer_click_start_trial", params = null)
                // Uses the same product id as the details query in onCreate.
                billingViewModel.purchase(activityContext, "time_warp_remove_ads_montly")
            }

            // Tapping the content card or the background also closes the dialog, and every close
            // is logged.
            R.id.container, R.id.clContent, R.id.imageBackground, R.id.imageClose -> {
                AnalyticsLogger.logEvent(context = activityContext, eventName = "dialog_offer_close", params = null)
                dismiss()
            }
        }
    }

    object Launcher {

        @JvmStatic
        fun showOffer(activity: AppCompatActivity, onFinish: (() -> Unit)?) {
            // Shows the offer with no dismiss callback.
            showOfferWithCallbacks(activity, null, onFinish)
        }

        @JvmStatic
        fun showOfferWithCallbacks(activity: AppCompatActivity, onDismiss: (() -> Unit)?, onFinish: (() -> Unit)?) {
            val dialog = RemoveAdsDialog(activity)
            // Back press cancels the dialog, which also goes through the dismiss listener.
            dialog.setCancelable(true)
            dialog.onPurchaseSuccess = onFinish

            // The first show() runs onCreate, so layout and observers exist before the window is
            // resized.
            dialog.show()
            val window = dialog.window
            if (window != null) {
                // Overrides the default dialog size so the offer covers the whole screen.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
            // Set after show(), it fires on every close path: purchase, tap or back press.
            dialog.setOnDismissListener(DismissListenerAdapter(onDismiss))
            if (window != null) {
                WindowUtils.fullScreenOrNotch(0, window)
            }
        }
    }
}
