/*
 * Shows a confirmation screen after a purchase and sends the user back to the home screen.
 * onCreateView binds five required child views, or throws naming the first one that is missing.
 * onViewCreated logs a view event, makes this fragment the click listener for both buttons, hides
 * the cancel button, and routes back presses to navigateHome. Both the continue button and back
 * lead home; navigateHome pops to an existing home entry before it falls back to navigating with
 * fresh arguments.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.binding.PurchaseSuccessFragmentBinding
import app.feature.logSimpleEvent
import app.feature.navigateTo
import app.feature.onBackPressed
import app.feature.popBackStackTo
import app.adapters.HomeFragmentArgs

class PurchaseSuccessFragment : Fragment(), View.OnClickListener {

    /**
     * Holds the views bound in onCreateView, which onViewCreated reads with non-null assertions.
     */
    private var binding: PurchaseSuccessFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.purchase_success_fragment, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.buttonCancel
        // Each found view advances missingId, so if the header image and everything before it
        // exist but imageTitle does not, the message names imageTitle.
        val buttonCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonCancel)
        if (buttonCancel != null) {
            missingId = R.id.buttonContinue
            val buttonContinue = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonContinue)
            if (buttonContinue != null) {
                missingId = R.id.imageHeader
                val imageHeader = ViewBindings.findChildViewById<ImageView>(view, R.id.imageHeader)
                if (imageHeader != null) {
                    missingId = R.id.imageTitle
                    val imageTitle = ViewBindings.findChildViewById<ImageView>(view, R.id.imageTitle)
                    if (imageTitle != null) {
                        missingId = R.id.tvMessage
                        val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tvMessage)
                        if (tvMessage != null) {
                            // The cast requires the layout root to be a ConstraintLayout.
                            val root = view as ConstraintLayout
                            binding = PurchaseSuccessFragmentBinding(root, buttonCancel, buttonContinue, imageHeader, imageTitle, tvMessage)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logSimpleEvent("purchase_success_view")

        binding!!.buttonContinue.setOnClickListener(this)
        binding!!.buttonCancel.setOnClickListener(this)
        // The cancel button is hidden right after its listener is attached, so the user cannot tap
        // it while it stays hidden.
        binding!!.buttonCancel.isVisible = false

        // Back presses go to navigateHome instead of ordinary back navigation.
        onBackPressed { navigateHome() }
    }

    // Returns to the home screen, navigating there if it is not on the back stack
    fun navigateHome() {
        // If popping back to the home screen reports false, home is opened fresh with arguments
        // built from two nulls.
        if (!popBackStackTo(R.id.homeFragment, false)) navigateTo(R.id.homeFragment, HomeFragmentArgs(null, null).toBundle())
    }

    /**
     * Each branch compares the id itself, so a null view falls through to the else branch.
     */
    override fun onClick(v: View?) = when {
        v?.id == R.id.buttonContinue -> navigateHome()

        // Opens the store's subscriptions page with this app's package name filled into the query,
        // through an ACTION_VIEW intent for whichever app handles the link.
        v?.id == R.id.buttonCancel -> startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    String.format(
                        "https://play.google.com/store/account/subscriptions?package=%s",
                        requireActivity().packageName
                    )
                )
            )
        )

        else -> Unit
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
