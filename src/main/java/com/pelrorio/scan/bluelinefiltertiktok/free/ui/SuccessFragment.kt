/*
 * Shows a finished result image taken from the navigation argument's uri and lets the user share
 * it, re-scan, delete it or jump to the photo list, alongside a native ad and a rating prompt.
 * onCreateView builds the view binding by hand, and that binding is only usable until
 * onDestroyView clears it. The fragment itself is the click listener for the share and re-scan
 * views, while toolbar menu items go through onOptionsItemSelected. The preview, every share and
 * the delete all use getShareUri. getShareUri turns the argument's file path into a FileProvider
 * content uri, or falls back to the raw argument uri when that conversion throws.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.veltelix.ads.NativeAdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import ads.AdManager
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.adapters.ConfirmDeleteDialog
import app.adapters.DisableExploreSuccessFragmentArgs
import app.ads.splash.showInterstitial
import app.feature.ImageLoader
import app.feature.isPremiumAccount
import app.feature.logFragmentEvent
import app.feature.navigateTo
import app.feature.navigateUp
import app.feature.popBackStackTo
import app.rating.RateAppBottomSheet
import app.rating.RatingManager
import databinding.FragmentSuccessBinding
import org.koin.android.ext.android.inject
import data.ResultRepository
import java.io.File

/**
 * Listens for its own clicks, so each new clickable view needs both a setOnClickListener(this)
 * call in onViewCreated and a branch in onClick.
 */
class SuccessFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and reset to null in onDestroyView; reading binding outside that window
     * fails on the !! with a NullPointerException.
     */
    private var _binding: FragmentSuccessBinding? = null
    private val binding: FragmentSuccessBinding get() = _binding!!

    /**
     * Read lazily from the fragment's arguments; only the uri field is used, and only by
     * getShareUri.
     */
    private val args by navArgs<DisableExploreSuccessFragmentArgs>()
    /**
     * Koin resolves this on first access, which happens only when a delete is confirmed.
     */
    private val mediaRepository by inject<ResultRepository>()

    /**
     * Dispatches on the clicked view's id; a null view or an id not listed falls through all
     * branches and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonReScan -> {
                logFragmentEvent("on_re_scan_click")
                // Re-scan goes through the "full_camera" interstitial, then to the camera.
                showInterstitial(
                    requireActivity(),
                    "full_camera"
                ) { navigateToCamera() }
            }
            R.id.ivTwitter -> {
                logFragmentEvent(eventName = "on_shared_click", params = mapOf("button" to "twitter"))
                // setPackage limits the send intent to that one app, and the chooser then wraps
                // it; the Facebook and Instagram branches below differ only in package name and
                // logged button value.
                requireContext().startActivity(
                    Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, getShareUri()).apply {
                            setPackage("com.twitter.android")
                        }.let { Intent.createChooser(it, "Share Image") }
                )
            }
            R.id.ivFacebook -> {
                logFragmentEvent(eventName = "on_shared_click", params = mapOf("button" to "facebook"))
                requireContext().startActivity(
                    Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, getShareUri()).apply {
                            setPackage("com.facebook.katana")
                        }.let { Intent.createChooser(it, "Share Image") }
                )
            }
            R.id.ivInstagram -> {
                logFragmentEvent(eventName = "on_shared_click", params = mapOf("button" to "instagram"))
                requireContext().startActivity(
                    Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, getShareUri()).apply {
                            setPackage("com.instagram.android")
                        }.let { Intent.createChooser(it, "Share Image") }
                )
            }
            R.id.ivShareMore -> {
                logFragmentEvent(eventName = "on_shared_click", params = mapOf("button" to "more"))
                requireContext().startActivity(
                    Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, getShareUri()).let { intent ->
                            Intent.createChooser(intent, "Share time wrap video")
                        }
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_success, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.buttonReScan
        // Lookups run in a fixed order, and missingId is moved to each id just before that id is
        // looked up. If ivInstagram is absent, for example, missingId already holds
        // R.id.ivInstagram when its lookup returns null.
        val buttonReScan = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonReScan)
        if (buttonReScan != null) {
            missingId = R.id.imageView
            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
            if (imageView != null) {
                missingId = R.id.ivFacebook
                val ivFacebook = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivFacebook)
                if (ivFacebook != null) {
                    missingId = R.id.ivInstagram
                    val ivInstagram = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivInstagram)
                    if (ivInstagram != null) {
                        missingId = R.id.ivShareMore
                        val ivShareMore = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivShareMore)
                        if (ivShareMore != null) {
                            missingId = R.id.ivTwitter
                            val ivTwitter = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivTwitter)
                            if (ivTwitter != null) {
                                missingId = R.id.nativeAdView
                                val nativeAdView = ViewBindings.findChildViewById<NativeAdView>(view, R.id.nativeAdView)
                                if (nativeAdView != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                                    if (toolbar != null) {
                                        // Assumes the layout's root is a RelativeLayout; any other
                                        // root type throws ClassCastException here.
                                        val root = view as RelativeLayout
                                        _binding = FragmentSuccessBinding(
                                            root,
                                            buttonReScan,
                                            imageView,
                                            ivFacebook,
                                            ivInstagram,
                                            ivShareMore,
                                            ivTwitter,
                                            nativeAdView,
                                            toolbar
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and the message names the first view that
        // failed.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragmentEvent("success")
        // Clicks on the toolbar's navigation icon navigate up; the binding must already exist,
        // which onCreateView guarantees on success.
        binding.toolbar.setNavigationOnClickListener { navigateUp() }
        binding.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        binding.ivShareMore.setOnClickListener(this)
        binding.ivInstagram.setOnClickListener(this)
        binding.ivFacebook.setOnClickListener(this)
        binding.ivTwitter.setOnClickListener(this)
        binding.buttonReScan.setOnClickListener(this)
        // The preview uses the same uri that the share and delete actions use, so all three refer
        // to the same file.
        ImageLoader.loadUri(binding.imageView, getShareUri())
        if (isPremiumAccount()) hideAds()
        val context = requireActivity()
        val nativeAdView = binding.nativeAdView
        // The shared AdManager is created on first need with this activity, so the !! on the next
        // call does not fail.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context, null)
        }
        AdManager.instance!!.showNativeAd(context, "native_success", nativeAdView)
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = requireContext().getSharedPreferences("RateAppSettingPref", 0)
        // An absent flag reads as false, so the bottom sheet shows until something stores
        // PREF_HAS_RATE_APP as true; after that, the choice passes to RatingManager.
        if (!prefs.getBoolean("PREF_HAS_RATE_APP", false)) {
            // Guards the use of childFragmentManager, which needs the fragment to be attached.
            if (isAdded && !isDetached) {
                RateAppBottomSheet().apply {
                    arguments = bundleOf(
                        "email" to "support@mail.example",
                        "appName" to null
                    )
                    show(this@SuccessFragment.childFragmentManager, "RateAppBottomSheetFragment")
                }
            }
        } else if (!RatingManager.shouldShowRating(this)) RatingManager.showRatingDialog(this, null, {}, {}, {})
    }

    /**
     * Both handled items return false, and any other item id goes to the default implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.actionPhoto) {
        // Pops back to the photo list when it is in the back stack, which avoids a duplicate
        // entry; navigates there otherwise.
        if (!popBackStackTo(R.id.photoListFragment, false)) navigateTo(R.id.photoListFragment, null)
        false
    } else if (item.itemId == R.id.actionDelete) {
        // Inside apply, this is the dialog, so deletePhoto receives it and can dismiss it after
        // the delete.
        ConfirmDeleteDialog().apply {
            onDelete = { deletePhoto(this) }
        }.show(childFragmentManager, "ConfirmDeleteDialogFragment")
        false
    } else super.onOptionsItemSelected(item)

    /**
     * Dropping the binding after the view is destroyed keeps the fragment from holding view
     * references while it stays on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The repository receives whatever getShareUri returns, which is the FileProvider uri when
     * conversion succeeds and the raw argument uri otherwise.
     */
    private fun deletePhoto(dialog: ConfirmDeleteDialog) {
        mediaRepository.delete(getShareUri())
        dialog.dismiss()
    }

    /**
     * Recomputed on every call rather than cached. FileProvider.getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths, and that case,
     * like any other exception, returns args.uri unchanged.
     */
    private fun getShareUri(): Uri = try {
        FileProvider.getUriForFile(
            requireContext(),
            resources.getString(R.string.app_file_provider),
            File(args.uri.path.orEmpty())
        )
    } catch (e: Exception) {
        args.uri
    }

    /**
     * Pops back to the camera, photo list or photo screen when one is in the back stack (in that
     * order), so none is stacked twice; navigates to the camera otherwise.
     */
    fun navigateToCamera() {
        // The && chain stops at the first pop that succeeds, so later destinations are tried only
        // when earlier ones are not in the back stack.
        if (!popBackStackTo(R.id.cameraFragment, false)
            && !popBackStackTo(R.id.photoListFragment, false)
            && !popBackStackTo(R.id.photoFragment, false)
        ) {
            navigateTo(R.id.cameraFragment)
        }
    }

    /**
     * Only sets the native ad view's visibility; the binding must exist when this is called.
     */
    fun hideAds() {
        binding.nativeAdView.visibility = View.GONE
    }
}
