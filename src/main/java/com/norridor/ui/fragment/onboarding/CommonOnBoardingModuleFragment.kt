/*
 * Presents onboarding pages in a ViewPager2 with a dots indicator and a next button, taking the
 * page items and the ad flag from navigation arguments. setupViews builds the pager adapter from
 * the cached item list and links the indicator to the pager. It also switches the button label
 * when the last page is selected. Button clicks go to the host only when it implements
 * OnboardingCallback, which onAttach records and onDetach clears. Every resume logs a screen_view
 * event.
 */
package com.norridor.ui.fragment.onboarding

import adapter.OnboardingPagerAdapter

import analytics.AnalyticsLogger
import app.feature.onBackPressed

import base.BaseBindingFragment

import callback.OnboardingCallback

import android.content.Context
import android.os.Handler
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.veltelix.ads.NativeAdView
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import databinding.OnboardingModuleBinding

import navigation.OnboardingArgs

import org.koin.androidx.viewmodel.ext.android.viewModel

import pager.PageSelectedCallback

import androidx.viewbinding.ViewBindings

class CommonOnBoardingModuleFragment : BaseBindingFragment<OnboardingModuleBinding>() {
    lateinit var onboardingPagerAdapter: OnboardingPagerAdapter
    /**
     * Navigation arguments for this destination. config and the item list below read from them
     * lazily, so neither is touched before the fragment has its arguments.
     */
    private val viewModel: OnboardingArgs by navArgs()

    private val config: OnboardingConfig by lazy {
        viewModel.config
    }

    private val deferredState: DeferredState by viewModel()

    /**
     * Converted once with toList and then cached, so every getOnboardingItems call returns the
     * same list the adapter was built from.
     */
    private val onboardingItemList: List<OnboardingItem> by lazy {
        viewModel.items.toList()
    }

    private val handler = Handler()

    /**
     * Set in onAttach only when the attaching context implements OnboardingCallback. While it is
     * null, a tap on the next button does nothing.
     */
    var listener: OnboardingCallback? = null

    // Binds the layout's views; fails with the id of the first view that is missing.
    override fun createBinding(): OnboardingModuleBinding {
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_module, null, false)
        // missingId is moved to each id just before that view is looked up, so when a lookup
        // returns null the value left here is the failing id.
        var missingId = R.id.nextButton
        val nextButton = ViewBindings.findChildViewById<TextView>(view, R.id.nextButton)
        if (nextButton != null) {
            missingId = R.id.textSecondary
            val secondaryText = ViewBindings.findChildViewById<TextView>(view, R.id.textSecondary)
            if (secondaryText != null) {
                missingId = R.id.dotsIndicator
                val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, R.id.dotsIndicator)
                if (dotsIndicator != null) {
                    missingId = R.id.animationOnboarding
                    val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.animationOnboarding)
                    if (animationView != null) {
                        missingId = R.id.nativeAd
                        val nativeAd = ViewBindings.findChildViewById<NativeAdView>(view, R.id.nativeAd)
                        if (nativeAd != null) {
                            missingId = R.id.viewPager
                            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                            if (viewPager != null) {
                                // The root is cast to ConstraintLayout, so a layout with a
                                // different root type throws ClassCastException instead of the
                                // missing-view error.
                                return OnboardingModuleBinding(
                                    view as ConstraintLayout,
                                    nextButton,
                                    secondaryText,
                                    dotsIndicator,
                                    animationView,
                                    nativeAd,
                                    viewPager
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        onboardingPagerAdapter = OnboardingPagerAdapter(this, getOnboardingItems())
        binding.viewPager.setAdapter(onboardingPagerAdapter)
        binding.dotsIndicator.setViewPager2(binding.viewPager)

        val layoutResId = if (getOnboardingItems().isNotEmpty()) {
            getOnboardingItems().first().nativeAdsLayoutRes
        } else {
            null
        }
        // A page counts as last when its position equals size minus one. With three items,
        // selecting position 2 shows the get-started label and going back to 1 restores the next
        // label. An empty list gives minus one, which no position matches.
        binding.viewPager.registerOnPageChangeCallback(PageSelectedCallback({ position: Int ->
            setButtonText(position == getOnboardingItems().size - 1)
        }))
        binding.nextButton.setOnClickListener {
            // The fragment does not move pages itself; advancing is left to the host's
            // handleNextButtonClick.
            listener?.handleNextButtonClick()
        }
        onBackPressed { }
    }


    override fun shouldShowAds() = config.showAds


    fun getOnboardingItems(): List<OnboardingItem> = onboardingItemList

    fun setButtonText(isLastPage: Boolean) {
        binding.nextButton.setText(
            if (!isLastPage) {
                getString(R.string.onboarding_next)
            } else {
                getString(R.string.onboarding_get_started)
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnboardingCallback) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every callback and message still queued on this handler, so none of
        // them runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // This runs on every resume, so returning to this screen counts as another screen_view.
        AnalyticsLogger.logEvent(
            context,
            "screen_view",
            mapOf(
                "screen_name" to "CommonOnBoardingModuleFragment",
                "screen_class" to "CommonOnBoardingModuleFragment"
            )
        )
    }
}
