/*
 * Shows a configurable sequence of onboarding pages in a ViewPager2 and reports completion to the
 * host activity. setupViews installs the pager adapter, can schedule one automatic page advance on
 * a main-thread handler, and watches page changes to track the current page and lock swiping on
 * the last page. A skip event from a fragment-scoped state holder jumps straight to the last page.
 * The host gets the finish callback only if it implements OnboardingCallback, and onDetach clears
 * that reference and any pending handler work.
 */
package com.norridor.ui.fragment.onboarding_v3

import adapter.OnboardingPagerAdapter
import app.feature.logFragmentEvent
import app.feature.onBackPressed
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.AppContainer
import navigation.OnboardingArgs
import base.BaseBindingFragment
import callback.OnboardingCallback
import com.norridor.data.model.OnboardingConfig
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.OnboardingBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels as fragmentViewModel
import pager.PageChangeCallback
import androidx.viewbinding.ViewBindings

class CommonOnboardingV3Fragment : BaseBindingFragment<OnboardingBinding>() {

    private val viewModel by navArgs<OnboardingArgs>()
    /**
     * The config is read lazily from the navigation arguments, so the page list is built on first
     * use rather than at construction.
     */
    private val onboardingConfig: OnboardingConfig by lazy {
        viewModel.config
    }
    private val firstPageState: OnboardingStateViewModel by fragmentViewModel()
    private val pageChangeState: OnboardingStateViewModel by activityViewModels()
    var listener: OnboardingCallback? = null
    private val pages by lazy {
        onboardingConfig.providePages()
    }
    private val handler = Handler(Looper.getMainLooper())
    lateinit var onboardingPagerAdapter: OnboardingPagerAdapter

    var currentPage = 0
    /**
     * Inflates with no parent and fails fast with the resource name if the layout lacks the
     * viewPager id, since every later step depends on it.
     */
    override fun createBinding(): OnboardingBinding {
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_v3, null, false)
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
        if (pager == null) {
            val resourceName = view.resources.getResourceName(R.id.viewPager)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return OnboardingBinding(view as ConstraintLayout, pager)
    }


    override fun setupViews() {

        // The configured value is multiplied by 1000 into milliseconds, so 3 gives 3000 ms, while
        // a missing config gives 0 and no automatic advance.
        val delay = (AppContainer.getConfig().commonOnboardingConfig?.timeSwipePage
            ?: 0) * 1000L
        // Without remote config the last screen stays locked by default.
        val blockSwipeInLastScreen =
            AppContainer.getConfig().commonOnboardingConfig?.blockSwipeInLastScreen
                ?: true
        logFragmentEvent("common_onboard_module_show")
        onBackPressed { }
        onboardingPagerAdapter = OnboardingPagerAdapter(this, pages)
        binding!!.viewPager.adapter = onboardingPagerAdapter
        // Automatically moves on to the next page once the configured delay has passed
        if (delay > 0)
            // Posted once, this moves forward by a single page and never past the last index; the
            // null-safe binding skips it if the view is gone.
            handler.postDelayed(
                {
                    _binding?.viewPager?.let { viewPager ->
                        if (viewPager.currentItem < pages.size - 1) {
                            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                        }
                    }
                }, delay
            )
        val viewPager = binding!!.viewPager
        // The third callback clears any pending automatic advance on the handler.
        viewPager.registerOnPageChangeCallback(
            PageChangeCallback(
                { position ->
                    currentPage = position
                    // Optionally keeps the user from swiping away from the last screen
                    _binding?.viewPager?.isUserInputEnabled =
                        !(blockSwipeInLastScreen && position == pages.size - 1)
                },
                { listener?.onOnboardingFinished() },
                { handler.removeCallbacksAndMessages(null) },
                viewPager
            )
        )

    }

    override fun launchCollectors() {
        lifecycleScope.launchWhenStarted {
            firstPageState.skipEvent.collect {
                // With four pages this jumps to index 3, which also triggers the last-page swipe
                // lock.
                binding!!.viewPager.setCurrentItem(
                    pages.size - 1, true
                )
            }
        }

    }

    override fun isSkippable(): Boolean {
        return onboardingConfig.isSkippable
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves listener null, so the finish callback is then dropped.
        if (context is OnboardingCallback) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // Removes the pending advance so it cannot run after the fragment detaches.
        handler.removeCallbacksAndMessages(null)
    }
}
