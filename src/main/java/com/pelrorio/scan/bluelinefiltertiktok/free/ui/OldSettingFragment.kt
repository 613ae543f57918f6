/*
 * Shows a settings screen whose four buttons share one click handler: share the app, rate it in a
 * bottom sheet, send feedback by email and open the privacy policy. onCreateView builds the
 * binding from required child views, and onDestroyView clears it. onViewCreated logs a screen
 * event, wires the buttons and toolbar, and shows a native ad through the shared AdManager
 * singleton. For premium accounts it also removes the remove-ads menu item. A completed purchase
 * from that item calls onAdsRemoved, which requests the ad again and removes the item.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import ads.AdManager
import app.feature.isPremiumAccount
import app.feature.logFragmentEvent
import app.feature.navigateUp
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import billing.AdsRemovalListener
import com.veltelix.ads.NativeAdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.OldSettingFragmentBinding
import app.rating.RateAppBottomSheet

class OldSettingFragment : Fragment(), View.OnClickListener, AdsRemovalListener {
    /**
     * Non-null only between onCreateView and onDestroyView; init, onAdsRemoved and onViewCreated
     * all dereference it with !!.
     */
    private var binding: OldSettingFragmentBinding? = null
    /**
     * Must run after onCreateView has set the binding; all four buttons report to this fragment's
     * onClick.
     */
    private fun init(view: View) {
        binding!!.buttonFeedback.setOnClickListener(this)
        binding!!.buttonPolicy.setOnClickListener(this)
        binding!!.buttonRateApp.setOnClickListener(this)
        binding!!.buttonShareApp.setOnClickListener(this)

    }


    /**
     * Requests the native ad again with the same placement name as onViewCreated, then drops the
     * menu item; unlike the library screen, it hides no other views.
     */
    override fun onAdsRemoved() {
        val hostActivity = requireActivity()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(hostActivity)
        }
        AdManager.instance!!.showNativeAd(hostActivity, "native_setting", binding!!.nativeAdView)
        binding!!.toolbar.menu.removeItem(R.id.actionRemoveAds)
    }

    /**
     * A null view or an unlisted id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonShareApp -> {
                val context = requireContext()
                // The app name becomes the share subject, and the body's store link is built from
                // this app's own package name.
                val text = getString(R.string.app_name)
                try {
                    val packageName = context.packageName
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(Intent.EXTRA_SUBJECT, text)
                    i.putExtra(
                        Intent.EXTRA_TEXT, """
               I would like invite you to download this app

https://play.google.com/store/apps/details?id=$packageName
               """.trimIndent()
                    )
                    // A chooser is always shown; any failure to start it is swallowed without
                    // feedback.
                    context.startActivity(Intent.createChooser(i, "Choose one"))
                } catch (e: Exception) {
                }
            }

            R.id.buttonRateApp -> {
                // Skips showing when the fragment is not attached, since childFragmentManager
                // needs a host; the sheet is tied to this fragment's lifecycle.
                if (isAdded && !isDetached) {
                    RateAppBottomSheet().apply {
                        arguments = bundleOf(
                            "email" to "contact@mail.example",
                            "appName" to null
                        )
                    }
                        .show(childFragmentManager, "RateAppBottomSheetFragment")
                }
            }

            R.id.buttonFeedback -> {
                val context = requireContext()
                // As selector, the mailto: intent limits which apps can resolve the send, while
                // the recipient and subject travel on the outer intent; if no app matches, a toast
                // is shown.
                val emailIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"))
                val i = Intent(Intent.ACTION_SEND_MULTIPLE)
                i.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mail.example"))
                i.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                i.selector = emailIntent
                try {
                    context.startActivity(i)
                } catch (ex: Exception) {
                    Toast.makeText(context, "Oops, Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }

            R.id.buttonPolicy -> {
                val context = requireContext()
                try {
                    // Opens the policy page in whichever app handles ACTION_VIEW for the URL; a
                    // failure is only printed to the log.
                    val myIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.privacypolicies.com/privacy/view/POLICY_ID")
                    )
                    context.startActivity(myIntent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        containerView: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.old_setting_fragment, containerView, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val buttonFeedback = requireChild<MaterialButton>(R.id.buttonFeedback)
        val buttonPolicy = requireChild<MaterialButton>(R.id.buttonPolicy)
        val buttonRateApp = requireChild<MaterialButton>(R.id.buttonRateApp)
        val buttonShareApp = requireChild<MaterialButton>(R.id.buttonShareApp)
        val nativeAdView = requireChild<NativeAdView>(R.id.nativeAdView)
        val toolbar = requireChild<MaterialToolbar>(R.id.toolbar)
        // Assumes the layout's root is a RelativeLayout; otherwise the cast throws.
        val root = view as RelativeLayout
        binding = OldSettingFragmentBinding(
            root,
            buttonFeedback,
            buttonPolicy,
            buttonRateApp,
            buttonShareApp,
            nativeAdView,
            toolbar
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The remove-ads item opens the purchase offer and, on success, calls onAdsRemoved; other
     * items use default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionRemoveAds) {
            RemoveAdsDialog.Launcher.showOffer(requireActivity() as AppCompatActivity) { onAdsRemoved() }
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragmentEvent("settings")
        // Buttons are wired here, after onCreateView has created the binding.
        init(view)
        val hostActivity = requireActivity()
        // Creates the AdManager singleton with this activity only if no earlier screen already
        // did.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(hostActivity)
        }
        AdManager.instance!!.showNativeAd(hostActivity, "native_setting", binding!!.nativeAdView)
        binding!!.toolbar.setNavigationOnClickListener { navigateUp() }
        binding!!.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        // Only the menu item is removed for premium accounts; the native ad request above still
        // runs.
        if (isPremiumAccount()) {
            binding!!.toolbar.menu.removeItem(R.id.actionRemoveAds)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
