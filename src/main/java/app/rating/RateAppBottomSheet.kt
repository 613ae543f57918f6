/*
 * Shows a bottom sheet that asks the user to rate the app, then acts on the rating when a button
 * is pressed. onCreateView builds the binding by hand, onViewCreated wires the rating listener and
 * both buttons, and onClick reads the rating. A 5 marks the app as rated in shared preferences and
 * opens the store page. A lower rating opens an email composer when an "email" argument is
 * present, or shows a thank-you toast when it is not. The binding is set in onCreateView and read
 * with !! afterwards, so the later methods rely on that call having succeeded.
 */
package app.rating

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.bg.common.rate.EmojiRatingBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.BottomSheetFragmentRateAppBinding

class RateAppBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Holds the views found in onCreateView; it stays null until that method succeeds, and every
     * later use dereferences it with !!.
     */
    var binding: BottomSheetFragmentRateAppBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_fragment_rate_app, container, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.buttonRateApp
        // Each required child is looked up in turn, and id is advanced before each lookup. On a
        // miss, the exception below names the first absent view: a missing ratingBar, for example,
        // reports the resource name of R.id.ratingBar.
        val buttonRateApp = ViewBindings.findChildViewById<TextView>(view, R.id.buttonRateApp)
        if (buttonRateApp != null) {
            id = R.id.ratingBar
            val ratingBar = ViewBindings.findChildViewById<EmojiRatingBar>(view, R.id.ratingBar)
            if (ratingBar != null) {
                id = R.id.textAppName
                val textAppName = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.textAppName)
                if (textAppName != null) {
                    // The cast assumes the layout's top element is a LinearLayout; any other root
                    // type would throw ClassCastException here.
                    binding = BottomSheetFragmentRateAppBinding(
                        view as LinearLayout, buttonRateApp, ratingBar, textAppName
                    )
                    return binding!!.root
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into
        // its package:type/entry form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is enabled on the first rating change. Its label switches to the short
        // rate-app text only for position 5 and to send-feedback for every other value, which
        // matches the 5f check in onClick.
        binding!!.ratingBar.onRateListener = { emojiPosition ->
            binding!!.buttonRateApp.isEnabled = true
            if (emojiPosition == 5) {
                binding!!.buttonRateApp.text = getString(R.string.common_action_rate_app_short)
            } else {
                binding!!.buttonRateApp.text = getString(R.string.common_send_feedback)
            }
        }
        binding!!.buttonRateApp.setOnClickListener(this)
        // buttonNoThanks is not part of the binding, so it is looked up directly; the safe call
        // skips wiring when the layout lacks it.
        ViewBindings.findChildViewById<View>(view, R.id.buttonNoThanks)?.setOnClickListener(this)

        // orEmpty turns a missing bundle or key into an empty string, so the title keeps its
        // layout text unless a non-empty name is passed.
        val appName = arguments?.getString("appName").orEmpty()
        if (appName.isNotEmpty()) {
            binding!!.textAppName.text =
                getString(R.string.rate_app_title_app_name, appName)
        }
    }

    /**
     * The sheet is added in its own transaction with commitAllowingStateLoss, so it can be
     * committed after the host has saved its state. An IllegalStateException from the transaction
     * is caught, and the sheet is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().apply {
                add(this@RateAppBottomSheet, tag)
                commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            //ignore
        }
    }

    override fun onClick(v: View?) {
        // A null v matches no branch, so nothing happens.
        when (v?.id) {
            R.id.buttonNoThanks -> {
                dialog?.dismiss()
            }
            R.id.buttonRateApp -> {
                // Only an exact 5 takes the store path; 4 or 4.5 goes to the feedback branch.
                if (binding!!.ratingBar.rating == 5f) {
                    val packageName = context?.packageName
                    // The rated flag is written before the store is opened, so it stays set even
                    // if the launch below fails.
                    requireContext().getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE)
                        .edit().putBoolean("PREF_HAS_RATE_APP", true).apply()
                    context?.let { context ->
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$packageName")
                                )
                            )
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                } else {
                    //open email composer
                    val email = arguments?.getString("email").orEmpty()
                    if (email.isNotEmpty()) {
                        val context = requireContext()
                        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. The
                        // recipient goes in EXTRA_EMAIL as a one-element array, and the subject is
                        // fixed.
                        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                            putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                        }
                        try {
                            context.startActivity(emailIntent)
                        } catch (exception: Exception) {
                            Toast.makeText(context, "Oops, Something went wrong", Toast.LENGTH_SHORT)
                                .show()
                            exception.printStackTrace()
                        }
                    } else {
                        // With no email argument, a low rating only gets a thank-you toast.
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.thanks_for_rating),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Dismissal follows every rate-button outcome, including failed launches.
                dialog?.dismiss()
            }
        }
    }
}
