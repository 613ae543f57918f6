/*
 * Runs the splash screen: it binds its views by hand, then decides from the launching intent
 * whether to run the full splash or go straight home. On the full path it fetches config through a
 * ConfigManager whose callback, bound to the activity, runs a SplashFragmentRunnable with flag 0.
 * As a ConsentResultListener it logs analytics for consent outcomes, and every outcome except
 * onCmpMessageShown ends in navigateNext. navigateNext runs SplashAdConfigStep with a
 * SplashFragmentRunnable carrying flag 1. navigateToHome builds the arguments for one of two home
 * destinations, chosen by AppFeatureConfig.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import app.adapters.HomeFragmentArgs
import app.adapters.SplashFragmentRunnable
import ads.AdManager
import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import consent.ConsentResultListener
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.config.ConfigManager
import com.google.android.ump.FormError
import databinding.FragmentSplashBinding
import app.core.ActivityBoundCallback
import app.feature.AppFeatureConfig
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.feature.navigateTo
import app.home.NewHomeFragmentArgs
import org.koin.android.ext.android.inject
import storage.PreferenceStore
import tasks.SplashAdConfigStep

class SplashFragment : Fragment(), ConsentResultListener {
    private var _binding: FragmentSplashBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    private val featureConfig by inject<AppFeatureConfig>()
    val consentManager by inject<PreferenceStore>()

    @JvmField
    var splashStartTime: Long = 0

    companion object {
        private const val INITIAL_FLAG = 0
    }

    /**
     * Logs the failure, then continues through navigateNext, so failing consent does not stop the
     * splash.
     */
    override fun onConsentAllFailed() {
        val context = requireContext()
        AnalyticsLogger.logEvent(context, "consent_all_failed", null)

        navigateNext()
    }

    override fun onConsentError(error: FormError) {
        navigateNext()
    }

    override fun onConsentSomeOptions(purposeIds: Int, vendorIds: Int) {
        val context = requireContext()
        // The counts are sent as strings under the keys exactly as spelled here.
        val params = mapOf(
            "purpose_amout" to purposeIds.toString(),
            "vendors_amout" to vendorIds.toString()
        )
        AnalyticsLogger.logEvent(context, "consent_some_options", params)

        navigateNext()
    }

    override fun onConsentAllSuccess(hasConsent: Boolean) {
        // The event is logged only when hasConsent is false; navigation happens in both cases.
        if (!hasConsent) {
            val context = requireContext()
            AnalyticsLogger.logEvent(context, "consent_all_success", null)
        }
        navigateNext()
    }

    override fun onConsentDismissed() {
        navigateNext()
    }

    override fun onCmpMessageShown() {
        // This callback only logs and does not call navigateNext, unlike the other consent
        // callbacks.
        val context = requireContext()
        AnalyticsLogger.logEvent(context, "osv_cmp_message", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        // Id of the first child view that could not be found
        var missingId = R.id.buttonRemoveAds
        val buttonRemoveAds = ViewBindings.findChildViewById<TextView>(view, R.id.buttonRemoveAds)
        // missingId is updated before each lookup, so the exception names the first view not
        // found; for example, if only imageView3 is absent, the message names R.id.imageView3.
        if (buttonRemoveAds != null) {
            missingId = R.id.imageView3
            val imageView3 = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView3)
            if (imageView3 != null) {
                missingId = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                if (progressBar != null) {
                    missingId = R.id.textAppName
                    val textAppName = ViewBindings.findChildViewById<TextView>(view, R.id.textAppName)
                    if (textAppName != null) {
                        _binding = FragmentSplashBinding(
                            view as ConstraintLayout,
                            buttonRemoveAds,
                            imageView3,
                            progressBar,
                            textAppName
                        )
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not kept reachable between
        // onDestroyView and the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Record splash start time
        splashStartTime = System.currentTimeMillis()

        logSimpleEvent("splash_show")

        // No extras gives true, extras without the key give true, and the key set to false gives
        // false, so only an explicit false skips the full splash.
        val shouldShowSplash =
            activity?.intent?.extras?.let {
                if (activity?.intent?.extras?.containsKey("EXTRA_SHOW_FULL_SPLASH") == true) {
                    activity?.intent?.extras?.getBoolean(
                        "EXTRA_SHOW_FULL_SPLASH"
                    ) ?: true
                } else {
                    true
                }
            }
                ?: true

        if (shouldShowSplash) {
            logFragmentEvent("load_ads", null)

            // If the fragment has no activity at this point, no config fetch starts and no
            // navigation happens.
            activity?.let {
                ConfigManager().fetch(
                    ActivityBoundCallback(
                        SplashFragmentRunnable(
                            this,
                            INITIAL_FLAG
                        ),
                        it
                    )
                )
            }

        } else {
            // Skipping the splash passes 0 as the load time to the home screen.
            navigateToHome(0L)
        }
    }

    fun navigateNext() {
        // requireActivity throws if the fragment is detached when a consent callback arrives.
        val activity = requireActivity()
        val nextTask = SplashFragmentRunnable(this, 1)
        // Creates the shared AdManager only if none exists yet; later calls reuse
        // AdManager.instance.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        val adManager = AdManager.instance!!
        SplashAdConfigStep(adManager, activity, nextTask).run()
    }

    fun navigateToHome(loadTime: Long) {
        val data = activity?.intent?.extras
        // The -1 default marks a missing extra, and takeIf turns it into null.
        val notificationVideoTime = data
            ?.getInt("notification_time", -1)
            ?.takeIf { it != -1 }
        val notificationVideoUrl = data?.getString("notification_video_url")
        val isTestUiEnabled = featureConfig.isTestUiEnabled()
        // Both branches pass the same four values; only the argument class and the destination id
        // depend on isTestUiEnabled.
        val bundle = if (isTestUiEnabled) {
            NewHomeFragmentArgs(
                notificationVideoUrl,
                notificationVideoTime.toString(),
                false,
                loadTime
            ).toBundle()
        } else {
            HomeFragmentArgs(
                notificationVideoUrl,
                notificationVideoTime.toString(),
                false,
                loadTime
            ).toBundle()
        }
        if (isTestUiEnabled) {
            navigateTo(R.id.newHomeFragment, bundle)
        } else {
            navigateTo(R.id.homeFragment, bundle)
        }
    }
}
