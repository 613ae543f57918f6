/*
 * Shows a vertical list of game levels, with each level's picture depending on whether it is
 * unlocked, and opens a guide dialog to start any level up to the player's current one.
 * onCreateView binds the layout by checking each required child view. onViewCreated builds the
 * item list, wires the click listeners and observes three LiveData values on the shared
 * LevelViewModel, which post LevelListRunnable tasks or open the champion dialog. Progress is read
 * from the injected GameProgressStore at the moment each decision is made. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.veltelix.gaming.module.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.feature.logSimpleEvent
import app.binding.GamingLevelListBinding
import app.gaming.level.LevelItem
import app.gaming.level.GameLevelAdapter
import app.gaming.ui.ActivityCallback
import app.gaming.ui.AdPresenter
import app.gaming.ui.GamingChampionDialog
import app.gaming.ui.GamingLevelGuideDialog
import app.gaming.ui.LevelListRunnable
import app.timewarp.PermissionGate
import app.progress.GameProgressStore
import app.rating.WindowUtils
import app.viewmodel.LevelViewModel
import com.veltelix.gaming.module.data.model.GameLevel
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GamingLevelListFragment : Fragment(), View.OnClickListener {

    companion object {
        private const val DELAY = 500L
        private const val DELAY_CHAMPION = 200L
    }

    private val gameState: GameProgressStore by inject()
    private val levelViewModel: LevelViewModel by sharedViewModel()
    /**
     * The first callback receives a tapped level and the second opens the champion dialog only if
     * the store reports the last level passed. Both read gameState at call time, so the lock check
     * follows current progress rather than the progress when the list was built.
     */
    private val levelAdapter = GameLevelAdapter({ level ->
        val currentLevel = gameState.getCurrentLevel()
        // Only levels up to the current one can be started
        if (level.id <= currentLevel.id) {
            showStartDialog(level)
        } else {
            // For example, with current level 3, tapping level 2 or 3 opens the start dialog,
            // while tapping level 5 shows a toast asking to start with level 3.
            Toast.makeText(
                requireContext(),
                "Please start with level ${currentLevel.id}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }, {
        if (gameState.hasPassedLastLevel()) {
            showFirstLevelDialog()
        }
    })
    private val adBanner: AdPresenter by inject()
    private val ads: ActivityCallback by inject()
    /**
     * Assigned in onAttach. The start-click path uses it, so any access before attach would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionHelper: PermissionGate

    private var _binding: GamingLevelListBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, including
     * from delayed tasks that run after the view is gone.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissionHelper = PermissionGate(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gaming_level_list, container, false)
        // Holds the ID of the lookup currently being checked, so the exception below names the
        // first required view that was not found.
        var missingId = R.id.banner
        val banner: FrameLayout? = ViewBindings.findChildViewById(view, R.id.banner)
        if (banner != null) {
            missingId = R.id.imageStart
            val imageStart: ImageView? = ViewBindings.findChildViewById(view, R.id.imageStart)
            if (imageStart != null) {
                missingId = R.id.imageView2
                val imageView2: ImageView? = ViewBindings.findChildViewById(view, R.id.imageView2)
                if (imageView2 != null) {
                    missingId = R.id.imageView3
                    val imageView3: ImageView? = ViewBindings.findChildViewById(view, R.id.imageView3)
                    if (imageView3 != null) {
                        missingId = R.id.ivBack
                        val ivBack: ImageView? = ViewBindings.findChildViewById(view, R.id.ivBack)
                        if (ivBack != null) {
                            missingId = R.id.recyclerView
                            val recyclerView: RecyclerView? =
                                ViewBindings.findChildViewById(view, R.id.recyclerView)
                            if (recyclerView != null) {
                                // The cast assumes the layout root is a RelativeLayout and throws
                                // ClassCastException otherwise.
                                _binding = GamingLevelListBinding(
                                    view as RelativeLayout,
                                    banner,
                                    imageStart,
                                    imageView2,
                                    imageView3,
                                    ivBack,
                                    recyclerView
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("gaming_show")
        ads.onActivityReady(requireActivity())
        binding.imageStart.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = levelAdapter
        }

        // Items are decided once here, so a level unlocked later keeps its locked picture until
        // the view is recreated.
        val levelId = gameState.getCurrentLevel().id
        val items = mutableListOf<LevelItem>()
        items.add(LevelItem(R.drawable.bg_fake_gaming_bottom))
        GameLevel.values().forEach {
            items.add(
                LevelItem(
                    if (it.id <= levelId) {
                        when (it) {
                            GameLevel.LEVEL_1 -> R.drawable.ic_level_1
                            GameLevel.LEVEL_2 -> R.drawable.ic_level_2
                            GameLevel.LEVEL_3 -> R.drawable.ic_level_3
                            GameLevel.LEVEL_4 -> R.drawable.ic_level_4
                            GameLevel.LEVEL_5 -> R.drawable.ic_level_5
                            GameLevel.LEVEL_6 -> R.drawable.ic_level_6
                            GameLevel.LEVEL_7 -> R.drawable.ic_level_7
                            GameLevel.LEVEL_8 -> R.drawable.ic_level_8
                            GameLevel.LEVEL_9 -> R.drawable.ic_level_9
                            GameLevel.LEVEL_10 -> R.drawable.ic_level_10
                        }
                    } else {
                        when (it) {
                            GameLevel.LEVEL_1 -> R.drawable.ic_not_enable_level_1
                            GameLevel.LEVEL_2 -> R.drawable.ic_not_enable_level_2
                            GameLevel.LEVEL_3 -> R.drawable.ic_not_enable_level_3
                            GameLevel.LEVEL_4 -> R.drawable.ic_not_enable_level_4
                            GameLevel.LEVEL_5 -> R.drawable.ic_not_enable_level_5
                            GameLevel.LEVEL_6 -> R.drawable.ic_not_enable_level_6
                            GameLevel.LEVEL_7 -> R.drawable.ic_not_enable_level_7
                            GameLevel.LEVEL_8 -> R.drawable.ic_not_enable_level_8
                            GameLevel.LEVEL_9 -> R.drawable.ic_not_enable_level_9
                            GameLevel.LEVEL_10 -> R.drawable.ic_not_enable_level_10
                        }
                    }, it
                )
            )
        }
        items.add(LevelItem(R.drawable.ic_level_end))
        // The list is shown top-down, from the end item to the first level
        items.reverse()
        // Before the reverse, the bottom decoration sits at index 0 and the end item at the last
        // index. After it, the end item is at index 0 and the bottom decoration is last.
        levelAdapter.submitList(items)

        levelViewModel.selectedLevel.observe(viewLifecycleOwner, {
            // Converts a level id to its reversed list position. With 12 items and id 3, position
            // = 12 - 1 - 3 = 8, which is where the item at index 3 moved after the reverse. The
            // clamp below keeps the position at 0 or higher if the id exceeds itemCount - 1.
            val position = levelAdapter.itemCount - 1 - it.id
            binding.recyclerView.scrollToPosition(if (position < 0) 0 else position)
            // Handler() binds to the looper of the observing thread. The task receives this
            // fragment, the level and the number 0, and runs after DELAY milliseconds.
            Handler().postDelayed(LevelListRunnable(this, it, 0), DELAY)
        })
        levelViewModel.currentLevel.observe(viewLifecycleOwner, {
            // Same task class, with the number 1 and the shorter DELAY_CHAMPION delay.
            Handler().postDelayed(LevelListRunnable(this, it, 1), DELAY_CHAMPION)
        })
        levelViewModel.refreshSignal.observe(viewLifecycleOwner, {
            showFirstLevelDialog()
        })
        // This assignment triggers the currentLevel observer registered just above, so a delayed
        // task is posted every time the view is created.
        levelViewModel.currentLevel.value = levelViewModel.repository.getCurrentLevel()
        if (levelViewModel.repository.isFirstGame()) {
            // Only on a first game does this trigger the selectedLevel observer, which scrolls to
            // level 1 and posts its delayed task.
            levelViewModel.selectedLevel.value = GameLevel.LEVEL_1
        }
        adBanner.attachBanner(
            requireActivity(),
            binding.banner,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showStartDialog(level: GameLevel) {
        // Returns without showing anything when the fragment is not attached, because
        // requireActivity would throw in that state.
        if (!isAdded) return
        GamingLevelGuideDialog(requireActivity()).apply {
            gameLevel = level
            // Starting a level goes through PermissionGate, which receives the task with the
            // number 2. Whether and when the task runs depends on that gate.
            onStartClickListener = {
                permissionHelper.runWithPermission(
                    LevelListRunnable(this@GamingLevelListFragment, level, 2)
                )
            }
            show()
            // Layout and transparent background are applied after show(), once the dialog's window
            // has been created.
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
            )
            window?.let { WindowUtils.setBackgroundColor(Color.TRANSPARENT, it) }
        }
    }

    private fun showFirstLevelDialog() {
        // Rebinds the existing items only. The drawables chosen in onViewCreated are not
        // recomputed here.
        levelAdapter.notifyDataSetChanged()
        GamingChampionDialog(
            requireActivity(),
        ).apply {
            // Resetting both values triggers both observers: one scroll to level 1 with its 500 ms
            // task, and one 200 ms task for the current level.
            onPlayAgain = {
                levelViewModel.selectedLevel.value = GameLevel.LEVEL_1
                levelViewModel.currentLevel.value = GameLevel.LEVEL_1
            }
            show()
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
            )
            window?.let { WindowUtils.setBackgroundColor(Color.TRANSPARENT, it) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageStart -> {
                logSimpleEvent("gaming_click_play")
                showStartDialog(gameState.getCurrentLevel())
            }

            R.id.ivBack -> {
                // Any exception from navigateUp, for example when no NavController is found, is
                // swallowed, and the click then does nothing.
                try {
                    findNavController().navigateUp()
                } catch (e: Exception) {
                }
            }
        }
    }
}
