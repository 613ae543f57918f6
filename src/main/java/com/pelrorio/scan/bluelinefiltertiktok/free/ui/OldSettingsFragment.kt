/*
 * Settings screen fragment: it inflates and binds its layout by hand, sends every settings row to
 * one click handler, and loads a banner through the shared AdManager singleton. The rows share the
 * app, open a rating sheet, an email draft or the policy page, navigate to the remove-ads or
 * language screens, or open the consent form. The consent form reports back through the listener
 * callbacks here, which log analytics events. Most of those callbacks then run showConsentDialog,
 * which loads and shows an ad before running an ActionRunnable built on this fragment. The binding
 * exists only from onCreateView to onDestroyView, so every binding!! use must fall inside that
 * span.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import ads.AdManager
import analytics.AnalyticsLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.pelrorio.scan.bluelinefiltertiktok.free.HorizontalElementView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.config.FirebaseSourceFactory
import consent.ConsentResultListener
import databinding.FragmentSettingOldBinding
import app.adapters.ActionRunnable
import app.feature.createNativeAdView
import app.feature.isPremiumAccount
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.feature.navigateUp
import app.feature.navigateTo
import app.feature.loadConsentForm
import org.koin.android.ext.android.inject
import iap.premium.PremiumHelper
import app.rating.RatingPromptBottomSheet
import app.ads.splash.loadSplashAd
import app.ads.splash.showAdThenRun
import java.util.Objects

/**
 * Implementing View.OnClickListener lets each row pass this fragment as its listener, and
 * implementing ConsentResultListener lets loadConsentForm report its outcome back here.
 */
class OldSettingsFragment : Fragment(), View.OnClickListener, ConsentResultListener {

    /**
     * Koin resolves this lazily on first access, which is in onViewCreated when dialogShown is
     * set.
     */
    private val viewModel: PremiumHelper by inject()

    /**
     * Set in onCreateView and cleared in onDestroyView; it is null while the fragment sits without
     * a view.
     */
    private var binding: FragmentSettingOldBinding? = null

    /**
     * A fully failed consent logs its event and then takes the same ad path as a partial or failed
     * form.
     */
    override fun onConsentAllFailed() {
        val analytics = AnalyticsLogger
        analytics.logEvent(requireContext(), "consent_all_failed", null)
        showConsentDialog()
    }

    /**
     * Both counts are sent as strings, because the analytics map holds only string values.
     */
    override fun onConsentSomeOptions(purposeAmount: Int, vendorsAmount: Int) {
        val analytics = AnalyticsLogger
        analytics.logEvent(
            requireContext(), "consent_some_options",
            mapOf(
                "purpose_amout" to purposeAmount.toString(),
                "vendors_amout" to vendorsAmount.toString(),
            )
        )
        showConsentDialog()
    }

    /**
     * Full agreement on every purpose only logs; when isPurposesAllAgree is false it goes on to
     * the ad path like a partial choice.
     */
    override fun onConsentAllSuccess(isPurposesAllAgree: Boolean) {
        val analytics = AnalyticsLogger
        analytics.logEvent(requireContext(), "consent_all_success", null)
        if (!isPurposesAllAgree) {
            showConsentDialog()
        }
    }

    /**
     * Unlike the other outcomes, a form error logs no event before showConsentDialog.
     */
    override fun onConsentError(error: FormError) {
        showConsentDialog()
    }

    /**
     * Each time the consent message is shown, two separate events are logged.
     */
    override fun onCmpMessageShown() {
        val analytics = AnalyticsLogger
        analytics.logEvent(requireContext(), "click_cmp_setting", null)
        analytics.logEvent(requireContext(), "osv_cmp_message", null)
    }

    override fun onConsentDismissed() {}

    fun showConsentDialog() {
        // Does nothing when the fragment is no longer attached; the ad is loaded before it is
        // shown, and the banner is loaded again afterwards.
        val activity = activity ?: return
        loadSplashAd(activity)
        showAdThenRun(activity, ActionRunnable(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is recreated on return from the back stack, so this event is logged on each
        // such return.
        logSimpleEvent("settings")

        // onCreateView either sets binding or throws, so binding is non-null at this point.
        binding!!.run {
            buttonShareApp.setOnClickListener(this@OldSettingsFragment)
            buttonRateApp.setOnClickListener(this@OldSettingsFragment)
            buttonFeedback.setOnClickListener(this@OldSettingsFragment)
            buttonPolicy.setOnClickListener(this@OldSettingsFragment)
            buttonRemoveAds.setOnClickListener(this@OldSettingsFragment)
            buttonLanguage.setOnClickListener(this@OldSettingsFragment)
            // The function reference reaches the same onClick as the other rows, so all rows share
            // one dispatch.
            buttonCMP.setOnClickListener(this@OldSettingsFragment::onClick)
            toolbar.setNavigationOnClickListener { navigateUp() }
        }

        // The CMP button is shown unless remote config turns it off or consent is not required
        binding!!.buttonCMP.run {
            // Only the exact string "0" turns the button off; any other value leaves the choice to
            // the consent status below.
            val isCmpDisabled = lazy(FirebaseSourceFactory).value.getString("is_show_cmp") == "0"

            val needShow =
                if (isCmpDisabled) false
                else {
                    val activity = requireActivity()
                    // The AdManager singleton is created here if it does not exist yet, the same
                    // way loadBannerAd does, so whichever runs first creates it.
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity, null)
                    }
                    val adManager = AdManager.instance!!
                    Objects.requireNonNull(adManager.consentHelper)
                    // The UMP status stays visible for REQUIRED, OBTAINED and UNKNOWN; only
                    // NOT_REQUIRED hides the row.
                    UserMessagingPlatform.getConsentInformation(activity).consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
                }
            visibility = if (needShow) View.VISIBLE else View.GONE
        }

        // Toolbar menu taps go through onOptionsItemSelected, so the remove-ads item and the
        // remove-ads row both navigate to removeAdsFragment.
        binding!!.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }

        loadBannerAd()

        // For a premium account only the toolbar item is removed here.
        if (isPremiumAccount()) {
            binding!!.toolbar.menu.removeItem(R.id.actionRemoveAds)
        }

        // This flag is set after the view is fully wired, each time the view is created.
        viewModel.dialogShown = true
    }

    // Tải banner ads
    fun loadBannerAd() {
        val activity = requireActivity()
        val container = binding!!.banner
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity, null)
        }
        val adManager = AdManager.instance!!
        adManager.loadAndShowBanner(activity, container, "cls_banner_camera")
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, so a null view or an id not matched below falls through to
        // the empty else branch.
        when (view?.id) {
            R.id.buttonRemoveAds ->
                navigateTo(R.id.removeAdsFragment, null)

            // ShareApp
            R.id.buttonShareApp -> {
                val context = requireContext()
                val appName = getString(R.string.app_name)
                try {
                    val appPackageName = context.packageName
                    // Plain-text share with the app name as subject and a store listing link built
                    // from the package name as body, offered through a chooser.
                    val sendIntent = Intent(Intent.ACTION_SEND).apply {
                        this.type = "text/plain"
                        this.putExtra(Intent.EXTRA_SUBJECT, appName)
                        this.putExtra(
                            Intent.EXTRA_TEXT, """
               I would like invite you to download this app

https://play.google.com/store/apps/details?id=${appPackageName}
               """.trimIndent()
                        )
                    }
                    context.startActivity(Intent.createChooser(sendIntent, "Choose one"))
                } catch (e: Exception) {
                }
            }

            // RateApp
            R.id.buttonRateApp -> {
                logFragmentEvent("dialog_rating_setting_show", null)
                val activity = requireActivity()
                // The native ad view is created before the isAdded check, so it is built even when
                // the sheet is then not shown.
                val nativeAdView = activity.createNativeAdView()
                if (isAdded && !isDetached) {
                    val rateDialog = RatingPromptBottomSheet(nativeAdView, null, {
                        // Ratings of 3 or below show a toast and higher ratings show nothing. For
                        // example, 2 gives the two-star message, while 3 and any value below 1
                        // land in the else branch and give the three-star message.
                        if (it <= 3) {
                            val msg = when (it) {
                                1 -> getString(R.string.msg_rating_1_star)
                                2 -> getString(R.string.msg_rating_2_stars)
                                else -> getString(R.string.msg_rating_3_stars)
                            }
                            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                        }
                    }, null)
                    // The tag lookup keeps a second tap from stacking another sheet while one is
                    // already attached to childFragmentManager.
                    if (childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") == null) {
                        rateDialog.show(childFragmentManager, "RateAppBottomSheetFragment")
                    }
                }
            }

            // Feedback
            R.id.buttonFeedback -> {
                val context = requireContext()
                // ACTION_SENDTO with a bare "mailto:" URI limits the targets to email apps, and
                // the recipient and subject come from the extras.
                val sendIntent: Intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@app.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                }
                // With no app able to handle the intent, startActivity throws, and the user sees
                // the toast instead.
                try {
                    context.startActivity(sendIntent)
                } catch (e: Exception) {
                    Toast.makeText(context, "Oops, Something went wrong", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }

            // Policy
            R.id.buttonPolicy -> {
                val context = requireContext()
                try {
                    // ACTION_VIEW on the policy URL hands it to a browser, and a failure to start
                    // it is only printed to the log.
                    val sendIntent: Intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://privacy.example/policy")
                    }
                    context.startActivity(sendIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Language
            R.id.buttonLanguage ->
                navigateTo(R.id.languageFragment, null)

            // Consent
            R.id.buttonCMP -> {
                // Passing this as the listener routes the form's outcome to the onConsent*
                // callbacks above.
                loadConsentForm(null, this)
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view. The root
        // must be a RelativeLayout for the cast below to succeed.
        val view = inflater.inflate(R.layout.fragment_setting_old, container, false)
        // Bind every required child view; the first missing one is reported by its id
        var missingId = R.id.banner
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
        if (banner != null) {
            // missingId always holds the id of the lookup about to run, so the exception after the
            // chain names the first view not found. For example, if buttonPolicy is absent, the
            // chain stops with missingId set to R.id.buttonPolicy.
            missingId = R.id.buttonCMP
            val buttonCMP = ViewBindings.findChildViewById<HorizontalElementView>(view, R.id.buttonCMP)
            if (buttonCMP != null) {
                missingId = R.id.buttonFeedback
                val buttonFeedback = ViewBindings.findChildViewById<HorizontalElementView>(view, R.id.buttonFeedback)
                if (buttonFeedback != null) {
                    missingId = R.id.buttonLanguage
                    val buttonLanguage = ViewBindings.findChildViewById<HorizontalElementView>(view, R.id.buttonLanguage)
                    if (buttonLanguage != null) {
                        missingId = R.id.buttonPolicy
                        val buttonPolicy = ViewBindings.findChildViewById<HorizontalElementView>(view, R.id.buttonPolicy)
                        if (buttonPolicy != null) {
                            missingId = R.id.buttonRateApp
                            val buttonRateApp = ViewBindings.findChildViewById<HorizontalElementView>(view, R.id.buttonRateApp)
                            if (buttonRateApp != null) {
                                missingId = R.id.buttonRemoveAds
                                val buttonRemoveAds = ViewBindings.findChildViewById<HorizontalElementView>(view, R.id.buttonRemoveAds)
                                if (buttonRemoveAds != null) {
                                    missingId = R.id.buttonShareApp
                                    val buttonShareApp = ViewBindings.findChildViewById<HorizontalElementView>(view, R.id.buttonShareApp)
                                    if (buttonShareApp != null) {
                                        missingId = R.id.collapseActionView
                                        val collapseActionView = ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapseActionView)
                                        if (collapseActionView != null) {
                                            missingId = R.id.toolbar
                                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                                            if (toolbar != null) {
                                                missingId = R.id.viewPager
                                                val viewPager = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.viewPager)
                                                if (viewPager != null) {
                                                    // The binding is built only when all eleven child
                                                    // lookups succeed.
                                                    binding = FragmentSettingOldBinding(
                                                        view as RelativeLayout, banner, buttonCMP, buttonFeedback,
                                                        buttonLanguage, buttonPolicy, buttonRateApp, buttonRemoveAds,
                                                        buttonShareApp, collapseActionView, toolbar, viewPager
                                                    )
                                                    return binding!!.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form, and that full form goes into
        // the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed views while the fragment itself
        // may stay on the back stack.
        binding = null
    }

    /**
     * After navigating, the remove-ads item returns false, and the toolbar listener passes that
     * value on. Other items fall back to the Fragment default.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // action remove ad
        R.id.actionRemoveAds -> {
            navigateTo(R.id.removeAdsFragment, null)
            false
        }
        else -> super.onOptionsItemSelected(item)
    }
}
