/*
 * Builds the settings screen with share, rate, feedback, privacy policy, remove-ads, logout and
 * consent buttons, plus a greeting and a banner ad. onCreateView inflates the view binding,
 * onViewCreated wires every button to the one onClick dispatcher, and onDestroyView clears the
 * binding, so binding-dependent code only works between those two calls. The consent button starts
 * loadConsentForm with this fragment as the listener, and the ConsentResultListener callbacks log
 * analytics events and, in most outcomes, route through showConsentForm.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import ads.AdManager
import app.adapters.ActionRunnable
import app.adapters.ViewCallbackAdapter
import analytics.AnalyticsLogger
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.databinding.FragmentSettingNewBinding
import app.config.FirebaseConfigSource
import app.config.FirebaseSourceFactory
import consent.ConsentResultListener
import app.feature.isPremiumAccount
import app.feature.logSimpleEvent
import app.feature.navigateTo
import app.feature.loadConsentForm
import java.util.Calendar
import app.rating.RateAppBottomSheet
import app.ads.splash.loadSplashAd
import app.ads.splash.showAdThenRun

class NewSettingsFragment : Fragment(), OnClickListener, ConsentResultListener {

    /**
     * Non-null only from onCreateView until onDestroyView; the non-null assertions below rely on
     * being called inside that window.
     */
    private var binding: FragmentSettingNewBinding? = null

    /**
     * Reached when consent fails entirely: logs the event, then continues to showConsentForm like
     * the error and partial-consent cases.
     */
    override fun onConsentAllFailed() {
        AnalyticsLogger.logEvent(requireContext(), "consent_all_failed", null)
        showConsentForm()
    }

    override fun onConsentDismissed() {
    }

    override fun onConsentError(result: FormError) {
        showConsentForm()
    }

    /**
     * Counts are logged as strings because the event parameters are a map of strings, e.g. 3
     * purposes and 10 vendors become "3" and "10".
     */
    override fun onConsentSomeOptions(purposeCount: Int, vendorCount: Int) {
        AnalyticsLogger.logEvent(
            requireContext(),
            "consent_some_options",
            hashMapOf(
                Pair("purpose_amout", purposeCount.toString()),
                Pair("vendors_amout", vendorCount.toString()),
            ),
        )
        showConsentForm()
    }

    /**
     * The form path runs only when no consent message was shown; with cmpShown true the success is
     * just logged.
     */
    override fun onConsentAllSuccess(cmpShown: Boolean) {
        AnalyticsLogger.logEvent(requireContext(), "consent_all_success", null)
        if (!cmpShown) {
            showConsentForm()
        }
    }

    override fun onCmpMessageShown() {
        AnalyticsLogger.logEvent(requireContext(), "click_cmp_setting", null)
        AnalyticsLogger.logEvent(requireContext(), "osv_cmp_message", null)
    }

    /**
     * getActivity is null once the fragment is detached, so a late consent callback then does
     * nothing. Otherwise the splash ad load is started first, and the ad is shown before the
     * runnable wrapping this fragment runs.
     */
    private fun showConsentForm() {
        val activity = getActivity()
        if (activity != null) {
            loadSplashAd(activity)
            showAdThenRun(activity, ActionRunnable(this@NewSettingsFragment))
        }
    }

    /**
     * Uses binding!!, so it must run after onCreateView; onViewCreated calls it once per view
     * creation.
     */
    fun loadBanner() {
        val activity = requireActivity()
        val frameLayout = binding!!.banner
        AdManager.getInstance(activity).loadAndShowBanner(activity, frameLayout, "cls_banner_camera")
    }

    /**
     * Dispatches by view id; a null view or an id not matched below falls through every branch and
     * does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null && id == R.id.buttonShareApp) {
            val context = requireContext()
            val appName = getString(R.string.app_name)
            try {
                val packageName = context.packageName
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, appName)
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "\n               I would like invite you to download this app\n\nhttps://play.google.com/store/apps/details?id=$packageName\n               ".trimIndent(),
                )
                // The chooser lets the user pick any app that accepts plain text; if no activity
                // can be started, the exception is swallowed.
                context.startActivity(Intent.createChooser(intent, "Choose one"))
            } catch (e: Exception) {
                // Sharing is best-effort; failures are ignored.
            }
        } else if (id != null && id == R.id.buttonRateApp) {
            val appName = getString(R.string.app_name)
            // Guards the child fragment manager: showing the sheet on a fragment that is not added
            // or is detached would throw.
            if (isAdded && !isDetached) {
                val bottomSheet = RateAppBottomSheet()
                bottomSheet.arguments = bundleOf(
                    Pair("email", "support@contact.example"),
                    Pair("appName", appName),
                )
                bottomSheet.show(childFragmentManager, "RateAppBottomSheetFragment")
            }
        } else if (id != null && id == R.id.buttonFeedback) {
            val context = requireContext()
            // ACTION_SENDTO with a bare mailto: URI limits the targets to mail apps; when none is
            // installed, startActivity throws and the catch shows a toast.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@contact.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "Oops, Something went wrong", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        } else if (id != null && id == R.id.buttonPolicy) {
            val context = requireContext()
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/")))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (id != null && id == R.id.buttonRemoveAds) {
            navigateTo(R.id.removeAdsFragment, null)
        } else if (id != null && id == R.id.buttonLogout) {
            // Logout only changes visibility and tint here: the user info and logout button are
            // hidden, login is shown, and the collapse view is tinted neutral.
            binding!!.buttonLogout.visibility = View.GONE
            binding!!.llUserInfo.visibility = View.GONE
            binding!!.buttonLoggin.visibility = View.VISIBLE

            binding!!.collapseActionView.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.neutrals_6,
                    ),
                )
        } else if (id != null && id == R.id.buttonLoggin) {
            // The login button has no action here.
        } else if (id != null && id == R.id.buttonCMP) {
            // Results come back through the ConsentResultListener callbacks above, since this
            // fragment is passed as the listener.
            loadConsentForm(null, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment system attaches the returned root view
        // itself.
        binding = FragmentSettingNewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed view so the fragment does not hold them while it
        // sits on the back stack.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionRemoveAds) {
            navigateTo(R.id.removeAdsFragment, null)
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logSimpleEvent("settings")

        binding!!.apply {
            buttonShareApp.setOnClickListener(this@NewSettingsFragment)
            buttonRateApp.setOnClickListener(this@NewSettingsFragment)
            buttonFeedback.setOnClickListener(this@NewSettingsFragment)
            buttonPolicy.setOnClickListener(this@NewSettingsFragment)
            buttonRemoveAds.setOnClickListener(this@NewSettingsFragment)
            buttonLogout.setOnClickListener(this@NewSettingsFragment)
            buttonLoggin.setOnClickListener(this@NewSettingsFragment)
            // A method reference to the same onClick, so it behaves exactly like the listeners set
            // above.
            buttonCMP.setOnClickListener(this@NewSettingsFragment::onClick)

            toolbar.setNavigationOnClickListener(OnClickListener { requireActivity().onBackPressed() })

            // Greeting depends on the current hour of the day.
            val context = requireContext()
            // The hour picks the greeting, e.g. 14 falls in 12..15 and gives the afternoon text,
            // while 16 gives the evening text.
            textWelcome.text =
                (
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY).let { hourOfDay ->
                        when (hourOfDay) {
                            in 0..11 -> context.getString(R.string.message_greeting_morning)
                            in 12..15 -> context.getString(R.string.message_greeting_afternoon)
                            in 16..20 -> context.getString(R.string.message_greeting_evening)
                            in 21..23 -> context.getString(R.string.message_greeting_night)
                            else -> context.getString(R.string.message_greeting_hello)
                        }
                    }
                )

            // Reading value forces the lazy factory immediately, and the result is cast to the
            // Firebase config source.
            val googleRemoteConfig = lazy(FirebaseSourceFactory).value as FirebaseConfigSource
            // The CMP button is shown only when remote config allows it and consent is required.
            var visible = false
            // Any value other than "0" enables the check; after that the button shows for every
            // consent status except NOT_REQUIRED, including unknown.
            if (googleRemoteConfig.getString("is_show_cmp") != "0") {
                val activity = requireActivity()
                AdManager.getInstance(activity).consentHelper!!
                visible = UserMessagingPlatform.getConsentInformation(activity).consentStatus !=
                    ConsentInformation.ConsentStatus.NOT_REQUIRED
            }
            buttonCMP.visibility = if (visible) View.VISIBLE else View.GONE

            toolbar.setOnMenuItemClickListener(ViewCallbackAdapter(this@NewSettingsFragment))
            loadBanner()
            // Premium accounts lose the remove-ads menu item; the remove-ads button in the layout
            // keeps its listener.
            if (isPremiumAccount()) toolbar.menu.removeItem(R.id.actionRemoveAds)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
