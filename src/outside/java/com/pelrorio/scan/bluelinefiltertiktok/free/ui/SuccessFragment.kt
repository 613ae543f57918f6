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
import c3.AdLoader
import jb.AdManager
import nb.SuccessFragmentBinding
import o3.AdVisibilityListener
import ob.BackClickListener
import ob.ConfirmDeleteDialogFragment
import ob.FragmentCallback
import ob.RateHelper
import ob.SuccessFragmentArgs
import d1.MenuItemClickListener
import pb.dismissDialog
import pb.hasRatedApp
import pb.isInBackStack
import pb.listenForResult
import pb.logEvent
import pb.logScreen
import pb.navigateTo
import qb.MediaRepository
import z2.RateAppBottomSheetFragment
import java.io.File
import a1.e_2
import e.f_2
import e.q_2

/**
 * Success screen for one media file given in SuccessFragmentArgs. It handles sharing, re-scan,
 * delete and the native ad slot.
 */
class SuccessFragment : Fragment(), View.OnClickListener, AdVisibilityListener {

    private var _binding: SuccessFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    private val binding: SuccessFragmentBinding get() = _binding!!

    private val args by e_2(SuccessFragmentArgs::class, FragmentArgumentsProvider(this))
    /**
     * NONE skips locking, so the first access must not race across threads.
     */
    private val mediaRepository by lazy(
        LazyThreadSafetyMode.NONE,
        MediaRepositoryResolver(this, null, ViewModelStoreProvider(this), null)
    )

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonReScan -> {
                logEvent("on_re_scan_click")
                // Re-scan goes through the "full_camera" interstitial, with FragmentCallback 1
                // passed as its listener.
                AdManager.showInterstitial(
                    requireActivity(),
                    "full_camera",
                    adListener = FragmentCallback(this, 1)
                )
            }
            R.id.ivTwitter -> {
                logEvent(action = "on_shared_click", params = mapOf("button" to "twitter"))
                requireContext().startActivity(
                    Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, getShareUri()).apply {
                            // setPackage narrows the send to a single app package instead of every
                            // share target.
                            setPackage("com.twitter.android")
                        }.let { Intent.createChooser(it, "Share Image") }
                )
            }
            R.id.ivFacebook -> {
                logEvent(action = "on_shared_click", params = mapOf("button" to "facebook"))
                requireContext().startActivity(
                    Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, getShareUri()).apply {
                            setPackage("com.facebook.katana")
                        }.let { Intent.createChooser(it, "Share Image") }
                )
            }
            R.id.ivInstagram -> {
                logEvent(action = "on_shared_click", params = mapOf("button" to "instagram"))
                requireContext().startActivity(
                    Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, getShareUri()).apply {
                            setPackage("com.instagram.android")
                        }.let { Intent.createChooser(it, "Share Image") }
                )
            }
            R.id.ivShareMore -> {
                logEvent(action = "on_shared_click", params = mapOf("button" to "more"))
                // No package is set here, so every matching share target is offered.
                requireContext().startActivity(
                    Intent(Intent.ACTION_SEND).setType("video/*")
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
        val view = inflater.inflate(R.layout.fragment_success, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.buttonReScan
        // missingId is set before each lookup, so the exception names the first view that comes
        // back null.
        val buttonReScan = f_2.n(view, R.id.buttonReScan) as MaterialButton?
        if (buttonReScan != null) {
            missingId = R.id.imageView
            val imageView = f_2.n(view, R.id.imageView) as ImageView?
            if (imageView != null) {
                missingId = R.id.ivFacebook
                val ivFacebook = f_2.n(view, R.id.ivFacebook) as ShapeableImageView?
                if (ivFacebook != null) {
                    missingId = R.id.ivInstagram
                    val ivInstagram = f_2.n(view, R.id.ivInstagram) as ShapeableImageView?
                    if (ivInstagram != null) {
                        missingId = R.id.ivShareMore
                        val ivShareMore = f_2.n(view, R.id.ivShareMore) as ShapeableImageView?
                        if (ivShareMore != null) {
                            missingId = R.id.ivTwitter
                            val ivTwitter = f_2.n(view, R.id.ivTwitter) as ShapeableImageView?
                            if (ivTwitter != null) {
                                missingId = R.id.nativeAdView
                                val nativeAdView = f_2.n(view, R.id.nativeAdView) as NativeAdView?
                                if (nativeAdView != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = f_2.n(view, R.id.toolbar) as MaterialToolbar?
                                    if (toolbar != null) {
                                        // A root of any other type in fragment_success throws
                                        // ClassCastException here.
                                        val root = view as RelativeLayout
                                        _binding = SuccessFragmentBinding(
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
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreen("success")
        binding.toolbar.setNavigationOnClickListener(BackClickListener(this@SuccessFragment))
        binding.toolbar.setOnMenuItemClickListener(MenuItemClickListener(this@SuccessFragment))
        binding.ivShareMore.setOnClickListener(this)
        binding.ivInstagram.setOnClickListener(this)
        binding.ivFacebook.setOnClickListener(this)
        binding.ivTwitter.setOnClickListener(this)
        binding.buttonReScan.setOnClickListener(this)
        // The preview shows the same URI that is shared and deleted.
        q_2.l(binding.imageView, getShareUri())
        listenForResult(adListener = FragmentCallback(this, 0))
        val context = requireActivity()
        val nativeAdView = binding.nativeAdView
        // The loader is created once and reused after that. This activity becomes its context only
        // on first creation.
        if (AdLoader.instance == null) {
            AdLoader.instance = AdLoader(context, null)
        }
        AdLoader.instance!!.loadAds(context, "native_success", nativeAdView)
        // Mode 0 is MODE_PRIVATE. The bottom sheet shows while PREF_HAS_RATE_APP is unset. After
        // that, the rate dialog shows only if hasRatedApp() is false.
        val prefs = requireContext().getSharedPreferences("RateAppSettingPref", 0)
        if (!prefs.getBoolean("PREF_HAS_RATE_APP", false)) {
            // Showing on childFragmentManager needs an attached fragment, otherwise show() throws
            // IllegalStateException.
            if (isAdded && !isDetached) {
                RateAppBottomSheetFragment().apply {
                    arguments = bundleOf(
                        "email" to "support@mail.example",
                        "appName" to null
                    )
                    show(this@SuccessFragment.childFragmentManager, "RateAppBottomSheetFragment")
                }
            }
        } else if (!hasRatedApp()) RateHelper.showRateDialog(requireActivity(), this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.actionPhoto) {
        // Navigates only when the photo list is not already in the back stack, which avoids a
        // duplicate entry.
        if (!isInBackStack(R.id.photoListFragment, false)) navigateTo(R.id.photoListFragment, null)
        false
    } else if (item.itemId == R.id.actionDelete) {
        ConfirmDeleteDialogFragment().apply {
            // The dialog passes itself so deletePhoto can dismiss it once the delete call returns.
            onConfirm = { deletePhoto(this) }
        }.show(childFragmentManager, "ConfirmDeleteDialogFragment")
        false
    } else super.onOptionsItemSelected(item)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    private fun deletePhoto(dialog: ConfirmDeleteDialogFragment) {
        mediaRepository.delete(getShareUri())
        dialog.dismissDialog()
    }

    /**
     * Turns the argument's file path into a FileProvider content URI that other apps can read. If
     * the conversion throws for any reason, the raw argument URI is returned unchanged.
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
     * Skipped when the camera, photo list or photo screen is already in the back stack, so none is
     * stacked twice.
     */
    fun navigateToCamera() {
        if (!isInBackStack(R.id.cameraFragment, false)
            && !isInBackStack(R.id.photoListFragment, false)
            && !isInBackStack(R.id.photoFragment, false)
        ) {
            navigateTo(R.id.cameraFragment)
        }
    }

    /**
     * Touches the binding, so it must only run while the view exists.
     */
    override fun hideAds() {
        binding.nativeAdView.visibility = View.GONE
    }
}
