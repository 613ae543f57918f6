/*
 * Previews one image from the navigation argument uri and shows a banner through a shared
 * AdManager. Save, from either the button or the exit dialog, is wrapped in the premium helper and
 * then opens the success screen with the uri and ScanType.CAMERA. Discard increments a counter,
 * tries to delete the uri's content and then shows an interstitial ad. The edit button only shows
 * a toast. System back and the toolbar up button take different routes: an ImagePreviewRunnable
 * for back, and navigateUp for the toolbar.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import ads.AdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.camera.helper.module.ScanType
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import dialogs.Counters
import dialogs.PreviewExitDialog
import app.ads.splash.showInterstitial
import app.timewarp.FilterHolder
import app.adapters.DisableExploreSuccessFragmentArgs
import app.adapters.ImagePreviewFragmentArgs
import app.adapters.ImagePreviewRunnable
import org.koin.android.ext.android.inject
import databinding.FragmentImagePreviewBinding
import iap.premium.PremiumHelper
import app.feature.AppFeatureConfig
import app.feature.DisplayUtils
import app.feature.ImageLoader
import app.feature.logFragmentEvent
import app.feature.navigateTo
import app.feature.navigateUp
import app.feature.onBackPressed

/**
 * Shows the image at args.uri with save and edit buttons. PreviewExitDialog.Listener delivers
 * the dialog's discard and save choices.
 */
class ImagePreviewFragment : Fragment(), View.OnClickListener, PreviewExitDialog.Listener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var _binding: FragmentImagePreviewBinding? = null
    /**
     * Non-null view of _binding that throws while it is still unset.
     */
    private val binding get() = _binding!!

    /**
     * Supplies uri, which is read for loading, deleting and saving the image.
     */
    private val args: ImagePreviewFragmentArgs by navArgs()

    private val featureConfig: AppFeatureConfig by inject()

    /**
     * Gates saving: navigation happens only inside the block passed to runIfPremium.
     */
    private val adGate: PremiumHelper by inject()

    override fun onDiscardClick() {
        // The counter goes up before the delete, so it counts discard choices whether or not the
        // deletion succeeds.
        Counters.discardCount++
        try {
            // Any failure while deleting is caught and printed, so the interstitial is still
            // shown.
            requireContext().contentResolver.delete(args.uri, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With no attached activity, no ad is shown and nothing further happens.
        val activity = activity
        if (activity != null) {
            showInterstitial(activity, "full_camera", ImagePreviewRunnable(this, 1))
        }
    }

    fun saveImage() {
        val activity = activity
        if (activity != null) {
            adGate.runIfPremium(activity) {
                val imageUri = args.uri
                // Runs only if runIfPremium invokes the block; the success screen gets the same
                // uri that was previewed.
                navigateTo(
                    R.id.disableExploreSuccessFragment,
                    DisableExploreSuccessFragmentArgs(imageUri, ScanType.CAMERA).toBundle()
                )
            }
        }
    }

    override fun onClick(view: View?) {
        val id: Int? = view?.id
        // A null id or an unknown id does nothing; only buttonSave and buttonEdit react.
        if (id == null || id != R.id.buttonSave) {
            if (id != null && id == R.id.buttonEdit) {
                logFragmentEvent("preview_click_edit")
                val context = context
                if (context != null) {
                    DisplayUtils.showToast(context, "Coming next version!")
                }
            }
        } else {
            // The save event records the name of the current filter held in FilterHolder.
            logFragmentEvent("preview_click_save", mapOf("effect" to FilterHolder.currentFilter.name))
            saveImage()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_image_preview, container, false)
        // Binds the views by hand; the last id tried names the missing view
        var missingId = R.id.actionLayout
        // Each lookup runs only if the previous view was found, and missingId is advanced just
        // before each one.
        val actionLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.actionLayout)
        if (actionLayout != null) {
            missingId = R.id.banner
            val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
            if (banner != null) {
                missingId = R.id.buttonEdit
                val buttonEdit = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonEdit)
                if (buttonEdit != null) {
                    missingId = R.id.buttonSave
                    val buttonSave = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonSave)
                    if (buttonSave != null) {
                        missingId = R.id.imageView
                        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
                        if (imageView != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                            if (toolbar != null) {
                                val root = view as LinearLayout
                                _binding = FragmentImagePreviewBinding(
                                    root, actionLayout, banner, buttonEdit, buttonSave, imageView, toolbar
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the first required view that
        // was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragmentEvent("preview_show", mapOf("filter" to FilterHolder.currentFilter.name))
        // Loads the image directly from the argument uri.
        ImageLoader.loadUri(binding.imageView, args.uri)
        binding.buttonSave.setOnClickListener(this)
        binding.buttonEdit.setOnClickListener(this)
        // Toolbar up goes straight to navigateUp, while system back, registered below, runs
        // ImagePreviewRunnable with 0; discard uses 1.
        binding.toolbar.setNavigationOnClickListener { navigateUp() }
        onBackPressed(ImagePreviewRunnable(this, 0))
        val activity = requireActivity()
        val bannerContainer = binding.banner
        // One AdManager instance is shared; the first preview creates it and later ones reuse
        // it.
        if (AdManager.instance == null) {
            // The shared instance is built with this fragment's activity and a null second
            // argument.
            AdManager.instance = AdManager(activity, null)
        }
        val bannerManager = AdManager.instance!!
        // Requests the banner for the placement key "cls_banner_camera" inside the banner
        // container.
        bannerManager.loadAndShowBanner(activity, bannerContainer, "cls_banner_camera")
    }

    override fun onSaveClick() {
        // A save chosen in the dialog takes the same premium-gated path as the button, but logs no
        // click event.
        saveImage()
    }
}
