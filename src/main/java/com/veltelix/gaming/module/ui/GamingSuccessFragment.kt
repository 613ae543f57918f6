/*
 * Shows the level-complete screen: the played image, the current level's thumbnail and title, and
 * close, next and retry buttons. Close and next update the shared level view model, requesting a
 * refresh once the last level is passed and otherwise selecting the current level. Close then pops
 * back to the level list. Next hands a SuccessAction with code 2 to the interstitial listener,
 * retry hands code 1 to the ad presenter, and back press registers code 0. When the Lottie
 * animation ends it is hidden, and on the first game only a tooltip points at the next button.
 */
package com.veltelix.gaming.module.ui

import android.animation.Animator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import databinding.FragmentGamingSuccessBinding
import com.bumptech.glide.Glide
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.gaming.ui.ActivityTaskListener
import app.gaming.ui.ImageLoader
import app.feature.logSimpleEvent
import app.feature.onBackPressed
import showcase.TooltipPresenter
import tooltip.TooltipContent
import tooltip.PopupStyle
import tooltip.TooltipTarget
import host.GamingNavigationHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.progress.GameProgressStore
import app.gaming.ui.AdPresenter
import success.SuccessAction
import success.GamingSuccessFragmentArgs
import app.viewmodel.LevelViewModel

class GamingSuccessFragment : Fragment(), View.OnClickListener, Animator.AnimatorListener {

    private var _binding: FragmentGamingSuccessBinding? = null

    /**
     * Only valid between onCreateView assigning _binding and the view being destroyed; reading it
     * while _binding is null throws.
     */
    private val binding get() = _binding!!

    /**
     * Read in onViewCreated just before the stored flag is cleared, so onAnimationEnd still sees
     * whether this screen opened on the first game.
     */
    private var isFirstGame = false

    private val args: GamingSuccessFragmentArgs by navArgs()

    private val imageUri: Uri?
            by lazy { args.imageUri }

    private val levelRepository: GameProgressStore by inject()

    private val adManager: AdPresenter by inject()

    private val imageLoader: ImageLoader by inject()

    private val interstitialAd: ActivityTaskListener by inject()

    private val levelViewModel: LevelViewModel by sharedViewModel()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                // Past the last level there is no level to select, so the view model is asked to
                // refresh instead.
                if (levelRepository.hasPassedLastLevel()) {
                    levelViewModel.requestRefresh()
                } else {
                    levelViewModel.selectedLevel.value = levelRepository.getCurrentLevel()
                }
                // The animation is stopped and hidden before popping back to the level list, which
                // stays on the stack because inclusive is false.
                binding.lottieAnimation.cancelAnimation()
                binding.lottieAnimation.visibility = View.GONE

                (activity as? GamingNavigationHost)?.navController?.popBackStack(
                    R.id.gamingLevelListFragment,
                    false
                )
            }

            R.id.ivNext -> {
                // Advancing first means hasPassedLastLevel and getCurrentLevel below already
                // describe the next level.
                levelRepository.advanceLevel()
                if (levelRepository.hasPassedLastLevel()) {
                    levelViewModel.requestRefresh()
                } else {
                    levelViewModel.selectedLevel.value = levelRepository.getCurrentLevel()
                }

                // Moving on to the next level is left to the SuccessAction with code 2, run
                // through the interstitial listener.
                interstitialAd.onActivityTask(
                    requireActivity(),
                    SuccessAction(this, 2)
                )
            }

            R.id.ivRetry -> {
                // Retry changes no progress here; what happens is decided by SuccessAction code 1
                // once the ad presenter runs it.
                adManager.showAd(
                    requireActivity(),
                    SuccessAction(
                        this,
                        1
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentGamingSuccessBinding.inflate(
                inflater,
                container,
                false
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("on_gm_level_success")

        // Back press is routed through SuccessAction with code 0 rather than the default back
        // behaviour.
        onBackPressed(
            SuccessAction(
                this,
                0
            )
        )

        Glide.with(this)
            .load(imageUri)
            .into(binding.imageThumb)

        val level = levelRepository.getCurrentLevel()
        // The thumbnail URL is the loader's base URL with level.thumb appended directly, with no
        // separator added.
        imageLoader.loadImage(binding.imageLevel, imageLoader.getImageUrl() + level.thumb)
        binding.textTitle.text = getString(level.title)

        binding.ivClose.setOnClickListener(this)
        binding.ivRetry.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)

        binding.lottieAnimation.addAnimatorListener(this)

        isFirstGame = levelRepository.isFirstGame()
        if (isFirstGame) {
            // Clearing the stored flag makes the tooltip appear on one completion screen only;
            // isFirstGame keeps the value read above for this screen.
            levelRepository.prefs.edit().putBoolean("PREF_IS_FIRST_GAME", false)
                .apply()
        }

        adManager.detachBanner(requireActivity(), binding.banner)
    }


    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        binding.lottieAnimation.visibility = View.GONE

        if (isFirstGame) {
            // The safe call skips the tooltip if the binding is gone by the time the animation
            // ends.
            _binding?.ivNext?.let { ivNext ->
                // On the first game, point the user at the "next" button
                val activity = requireActivity()
                val filter = TooltipContent()
                val options = PopupStyle()
                // The tooltip both anchors on and focuses the same next button.
                filter.target = TooltipTarget(ivNext)
                filter.focusTarget = TooltipTarget(ivNext)
                filter.title = "Click to start next level"
                options.arrow = null
                TooltipPresenter(activity, filter, options, null).show()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
