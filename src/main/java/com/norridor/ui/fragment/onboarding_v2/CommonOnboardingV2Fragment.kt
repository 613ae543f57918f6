/*
 * Shows onboarding pages in a ViewPager2 whose title and description text follow the selected
 * page, with a native ad slot that a shimmer placeholder covers while the ad loads. setupViews
 * wires the pager and dots indicator and fills the text for page 0. When the remote config gives a
 * positive swipe time, it schedules one delayed page switch, and it tints the next button with the
 * color from the navigation arguments. It then uses the shared AdManager: a native_onboard ad that
 * is already loaded is shown at once and logged as success. Otherwise the shimmer stays up and a
 * load starts. Button clicks go to the host's OnboardingCallback, and onDestroy drops any queued
 * handler work.
 */
package com.norridor.ui.fragment.onboarding_v2

import adapter.OnboardingPagerAdapter

import adloading.NativeLoadCallback

import ads.AdManager
import ads.RunnableLoadCallback

import analytics.AnalyticsLogger
import app.feature.logFragmentEvent
import app.feature.onBackPressed

import app.AppContainer

import autoswipe.DelayedPageSwitch

import base.BaseBindingFragment

import callback.OnboardingCallback

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.veltelix.ads.NativeAdView
import com.facebook.shimmer.ShimmerFrameLayout
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import databinding.OnboardingV2Binding

import navigation.OnboardingArgs

import pager.PageSelectedCallback

import placeholder.PlaceholderBinding

import androidx.viewbinding.ViewBindings

class CommonOnboardingV2Fragment : BaseBindingFragment<OnboardingV2Binding>() {

    /**
     * Navigation arguments. config, backgroundColorRes and the item list read from them lazily, so
     * nothing is resolved before the fragment has its arguments.
     */
    private val viewModel: OnboardingArgs by navArgs()

    var listener: OnboardingCallback? = null

    lateinit var onboardingPagerAdapter: OnboardingPagerAdapter

    var currentPage = 0

    private val config: OnboardingConfig by lazy {
        viewModel.config
    }

    /**
     * Color resource used for the next button's tint in setupViews.
     */
    private val backgroundColorRes: Int by lazy {
        viewModel.backgroundColorRes
    }

    private val onboardingItems: List<OnboardingItem> by lazy {
        viewModel.items.toList()
    }

    /**
     * Bound to the main looper, so the delayed page switch is delivered on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Binds the layout's views, including the included shimmer placeholder;
    // fails with the id of the first view that is missing.
    override fun createBinding(): OnboardingV2Binding {
        val view = layoutInflater.inflate(2131558655, null, false)
        // As with the later root lookups, the id is recorded before each lookup so that a null
        // result leaves the failing id for the exception message. This first view is only checked
        // for presence and is not kept in the binding.
        var missingId = 2131361943
        if (ViewBindings.findChildViewById<Barrier>(view, 2131361943) != null) {
            missingId = 2131361971
            val nextButton = ViewBindings.findChildViewById<TextView>(view, 2131361971)
            if (nextButton != null) {
                missingId = 2131362058
                val shimmerView = ViewBindings.findChildViewById<View>(view, 2131362058)
                if (shimmerView != null) {
                    // The six placeholders are searched inside shimmerView, not the root. Their
                    // failures are tracked separately in missingShimmerId and reported with
                    // shimmerView's resources.
                    var missingShimmerId = 2131362018
                    val firstPlaceholder = ViewBindings.findChildViewById<View>(shimmerView, 2131362018)
                    if (firstPlaceholder != null) {
                        missingShimmerId = 2131362916
                        val secondPlaceholder = ViewBindings.findChildViewById<View>(shimmerView, 2131362916)
                        if (secondPlaceholder != null) {
                            missingShimmerId = 2131362917
                            val thirdPlaceholder = ViewBindings.findChildViewById<View>(shimmerView, 2131362917)
                            if (thirdPlaceholder != null) {
                                // The cast happens only after the first three placeholders are
                                // found. A shimmer view that is not a ShimmerFrameLayout throws
                                // ClassCastException here rather than the missing-view error.
                                val shimmerLayout = shimmerView as ShimmerFrameLayout
                                missingShimmerId = 2131362919
                                val fourthPlaceholder = ViewBindings.findChildViewById<View>(shimmerView, 2131362919)
                                if (fourthPlaceholder != null) {
                                    missingShimmerId = 2131362920
                                    val fifthPlaceholder = ViewBindings.findChildViewById<View>(shimmerView, 2131362920)
                                    if (fifthPlaceholder != null) {
                                        missingShimmerId = 2131362922
                                        val sixthPlaceholder = ViewBindings.findChildViewById<View>(shimmerView, 2131362922)
                                        if (sixthPlaceholder != null) {
                                            val shimmerBinding = PlaceholderBinding(
                                                shimmerLayout,
                                                firstPlaceholder,
                                                secondPlaceholder,
                                                thirdPlaceholder,
                                                fourthPlaceholder,
                                                fifthPlaceholder,
                                                sixthPlaceholder
                                            )
                                            // With all six placeholders found, the lookup goes
                                            // back to the root view for the remaining views.
                                            missingId = 2131362105
                                            val descriptionText = ViewBindings.findChildViewById<TextView>(view, 2131362105)
                                            if (descriptionText != null) {
                                                missingId = 2131362126
                                                val dotsIndicator =
                                                    ViewBindings.findChildViewById<DotsIndicator>(view, 2131362126)
                                                if (dotsIndicator != null) {
                                                    missingId = 2131362732
                                                    val nativeAd = ViewBindings.findChildViewById<NativeAdView>(view, 2131362732)
                                                    if (nativeAd != null) {
                                                        missingId = 2131363016
                                                        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363016)
                                                        if (titleText != null) {
                                                            missingId = 2131363122
                                                            val viewPager =
                                                                ViewBindings.findChildViewById<ViewPager2>(view, 2131363122)
                                                            if (viewPager != null) {
                                                                // The root is cast to ConstraintLayout, so a
                                                                // different root type throws ClassCastException.
                                                                return OnboardingV2Binding(
                                                                    view as ConstraintLayout,
                                                                    nextButton,
                                                                    shimmerBinding,
                                                                    descriptionText,
                                                                    dotsIndicator,
                                                                    nativeAd,
                                                                    titleText,
                                                                    viewPager
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached when every placeholder was found but a later
                                            // view in the root was missing.
                                            val resourceName = view.resources.getResourceName(missingId)
                                            throw NullPointerException("Missing required view with ID: " + resourceName)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when a placeholder inside the shimmer view is missing.
                    val resourceName = shimmerView.resources.getResourceName(missingShimmerId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
        }
        // Reached when the first checked id, the next button or the shimmer view itself is missing
        // from the root.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun setupViews() {
        logFragmentEvent("common_onboard_module_show")
        // The swipe time is in seconds. A missing commonOnboardingConfig or timeSwipePage falls
        // back to 0, which schedules no automatic switch.
        val timeSwipePage = AppContainer.getConfig().commonOnboardingConfig?.timeSwipePage ?: 0
        onboardingPagerAdapter = OnboardingPagerAdapter(this, onboardingItems)
        binding.viewPager.setAdapter(onboardingPagerAdapter)
        binding.dotsIndicator.setViewPager2(binding.viewPager)

        // Fills the text for page 0 straight away, before any page-change event has been
        // delivered.
        updateItemText(0)

        if (timeSwipePage > 0) {
            // Converts seconds to milliseconds: a value of 5 posts one DelayedPageSwitch for this
            // fragment 5000 ms later. Nothing here posts it again.
            val delayMillis = timeSwipePage * 1000L
            handler.postDelayed(DelayedPageSwitch(this), delayMillis)
        }

        // Any exception while resolving backgroundColorRes, such as an id that is not a color
        // resource, is printed and the button keeps its existing tint.
        try {
            binding.nextButton.setBackgroundTintList(
                ContextCompat.getColorStateList(this.requireContext(), this.backgroundColorRes)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The ads manager is a shared instance, created on first use.
        val context = requireContext()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        val adsManager = AdManager.instance!!
        // The slot starts visible if either native_onboard or native_backup is already loaded, and
        // gone if neither is. The display block further down can change this again.
        if (!adsManager.nativeAdManager.loadedAds.containsKey("native_onboard") && !adsManager.nativeAdManager.loadedAds.containsKey("native_backup")) {
            binding.nativeAd.visibility = View.GONE
        } else {
            binding.nativeAd.visibility = View.VISIBLE
        }


        binding.viewPager.registerOnPageChangeCallback(PageSelectedCallback({ position: Int -> updateItemText(position) }))

        binding.nextButton.setOnClickListener {
            listener?.handleNextButtonClick()
        }

        val eventContext = requireContext()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(eventContext)
        }
        val eventAdsManager = AdManager.instance!!
        // Success or fail depends only on whether native_onboard was already loaded when the views
        // were set up, not on the result of the load started below.
        if (eventAdsManager.nativeAdManager.loadedAds.containsKey("native_onboard")) {
            logFragmentEvent("onboard_native_success")
        } else {
            logFragmentEvent("onboard_native_fail")
        }

        val activity = requireActivity()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity)
        }
        val displayAdsManager = AdManager.instance!!
        // Example: with native_onboard loaded, the ad is shown in binding.nativeAd and the shimmer
        // is hidden. With only native_backup loaded, the slot stays visible from above while the
        // shimmer shows and a new native_onboard load starts.
        if (displayAdsManager.nativeAdManager.loadedAds.containsKey("native_onboard")) {
            displayAdsManager.showNativeAd(activity, "native_onboard", binding.nativeAd)

            binding.nativeAd.visibility = View.VISIBLE
            binding.shimmerLayout.root.visibility = View.GONE
        } else {
            binding.shimmerLayout.root.visibility = View.VISIBLE

            // The callback receives this fragment, the manager, the ad key, the ad view and the
            // shimmer root. Nothing in this fragment hides the shimmer once this load finishes.
            displayAdsManager.nativeAdManager.loadAd(
                requireActivity(),
                "native_onboard",
                RunnableLoadCallback(NativeLoadCallback(this, displayAdsManager, "native_onboard", binding.nativeAd, binding.shimmerLayout.root))
            )
        }
        onBackPressed { }
    }

    override fun shouldShowAds() = config.showAds

    /**
     * Does nothing for a position outside the list. title and description hold numeric string
     * resource ids as text: each is parsed with toInt and resolved with getString, and a null
     * value clears that text. A value that is not a valid integer throws NumberFormatException.
     */
    fun updateItemText(position: Int) {
        val item = onboardingItems.getOrNull(position) ?: return
        binding.titleText.setText(item.title?.toInt()?.let { getString(it) })
        binding.descriptionText.setText(item.description?.toInt()?.let { getString(it) })
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnboardingCallback) {
            listener = context
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending DelayedPageSwitch, and anything else queued, so it cannot run
        // against a destroyed fragment.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        // This runs on every resume, so each return to this screen logs another screen_view.
        super.onResume()
        val context = requireContext()
        AnalyticsLogger.logEvent(
            context,
            "screen_view",
            mapOf(
                "screen_name" to "CommonOnboardingV2Fragment",
                "screen_class" to "CommonOnboardingV2Fragment"
            )
        )
    }
}
