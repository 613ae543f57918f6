package adsui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ads.AdManager
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.veltelix.ads.NativeAdView

/**
 * The full-screen native ad that FullscreenNativeActivity hosts: the ad loaded for the
 * BUNDLE_PLACEMENT_KEY argument fills the NativeAdView (hidden when none is loaded), and the close
 * button ends the activity. The activity stores each touch-down time in [touchDownTime] and turns a
 * short tap into [onTap].
 */
class FullscreenNativeFragment : Fragment() {
    var touchDownTime = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fullscreen_native, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val placementKey = requireArguments().getString("BUNDLE_PLACEMENT_KEY").orEmpty()
        val nativeAdView = view.findViewById<NativeAdView>(R.id.nativeAdView)
        AdManager.getInstance(requireActivity()).showNativeAd(requireActivity(), placementKey, nativeAdView)
        view.findViewById<View>(R.id.buttonClose).setOnClickListener { requireActivity().finish() }
    }

    /** A short tap anywhere on the ad opens it, as a tap on its call-to-action does. */
    fun onTap() {
        view?.findViewById<NativeAdView>(R.id.nativeAdView)?.callToActionView?.performClick()
    }
}
