package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.PurchaseSuccessNavAction
import app.adapters.TrendingPlaybackAction
import app.adapters.TrendingPreviewFragmentArgs
import app.adapters.TrendingPreviewRunnable
import app.ads.splash.showNative
import app.binding.FragmentTrendingPreviewBinding
import app.core.DispatchTask
import app.feature.isPremiumAccount
import app.feature.onBackPressed
import app.home.FilterViewModel
import app.media.ui.ExpertVideoListAdapter
import app.media.ui.VideoPlayer
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Trending preview (R.id.trendingPreviewFragment): plays one trending video in a loop and offers to
 * try its filter. Opened with TrendingPreviewFragmentArgs: the tapped item, or only a video URL (a
 * notification). When the item comes from the section the user picked on home (the shared
 * FilterViewModel.selectedVideos), the strip below the player lists that section and a tap there
 * shows another of its videos.
 *
 * Handlers: TrendingPreviewRunnable (0 toolbar back, 1 "try" after the interstitial, 2 system
 * back), TrendingPlaybackAction and PurchaseSuccessNavAction (the remove-ads offer), DispatchTask
 * kind 13 (applySelectedIndex).
 */
class TrendingPreviewFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE = 0
        const val INITIAL_VALUE = 0

        /**
         * Shows the strip's video at [index]: title, description, the filter "try" will open, and
         * plays it. An index outside the strip changes nothing.
         */
        @JvmStatic
        fun applySelectedIndex(fragment: TrendingPreviewFragment, index: Int) {
            val item = fragment.items.getOrNull(index) ?: return
            fragment.filterName = item.typeEffect
            val binding = fragment.binding ?: return
            binding.toolbar.title = item.name
            binding.textDescription.text = item.des ?: item.credits
            binding.recyclerView.scrollToPosition(index)
            fragment.play(item.video())
        }
    }

    private val args: TrendingPreviewFragmentArgs by navArgs()

    // shared with the home screen, which put the chosen section in selectedVideos
    private val filterViewModel: FilterViewModel by sharedViewModel()

    private val player: VideoPlayer by lazy { VideoPlayer(requireContext().applicationContext, get()) }

    /** typeEffect of the video shown; "try" opens that filter's scan screen. */
    @JvmField
    var filterName: String = ""

    private var binding: FragmentTrendingPreviewBinding? = null

    private var items: List<ExpertVideoItem> = emptyList()

    private var videoUrl: String? = null

    private val adapter: ExpertVideoListAdapter by lazy {
        ExpertVideoListAdapter(R.layout.item_trending) { item -> select(item) }
    }

    fun videoPlayer(): VideoPlayer = player

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentTrendingPreviewBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.toolbar.setNavigationOnClickListener { TrendingPreviewRunnable(this, 0).run() }
        binding.toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        binding.buttonTry.setOnClickListener { TrendingPreviewRunnable(this, 1).run() }
        onBackPressed(TrendingPreviewRunnable(this, 2))
        if (isPremiumAccount()) {
            binding.toolbar.menu.removeItem(R.id.actionRemoveAds)
        }

        val item = args.trendingItem
        val section = filterViewModel.selectedVideos.value.orEmpty()
        items = when {
            item == null -> emptyList()
            section.contains(item) -> section
            else -> listOf(item)
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = if (items.size > 1) View.VISIBLE else View.GONE
        adapter.submitList(items)

        if (item != null) {
            select(item)
        } else {
            args.videoUrl?.let { play(it) }
        }
        // the ad layer leaves the slot hidden when ads are off (premium) or none is configured
        showNative(requireActivity(), binding.banner, "cls_banner_trending_detail")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionRemoveAds) {
            if (isPremiumAccount()) {
                Toast.makeText(requireContext(), getString(R.string.premium_congrat_message), Toast.LENGTH_SHORT).show()
            } else {
                // The video pauses under the offer; closing it restarts the video, a purchase
                // leaves for the success screen.
                val binding = binding!!
                player.pause()
                RemoveAdsDialog.Launcher.showOfferWithCallbacks(
                    requireActivity() as AppCompatActivity,
                    TrendingPlaybackAction(this, videoUrl ?: "", binding.playerView, binding.progressBar, binding.buttonTry),
                    PurchaseSuccessNavAction(this)
                )
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        player.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player.releasePlayer()
        binding = null
    }

    /** Selects [item] of the strip once the view is laid out (DispatchTask kind 13). */
    private fun select(item: ExpertVideoItem) {
        val selected = Ref.IntRef()
        selected.element = items.indexOf(item)
        binding?.recyclerView?.post(DispatchTask(this, selected))
    }

    private fun play(url: String) {
        val binding = binding ?: return
        videoUrl = url
        binding.progressBar.visibility = View.VISIBLE
        player.play(url, binding.playerView, binding.progressBar, binding.buttonTry)
    }
}
