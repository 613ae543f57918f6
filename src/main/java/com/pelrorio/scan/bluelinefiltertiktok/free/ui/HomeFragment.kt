/*
 * Runs the main screen. A bottom navigation bar is linked to a nested NavHostFragment, and the
 * fragment picks that host's graph from the gaming flag. A floating button opens the filter
 * chooser or runs a permission-gated action. Once the view exists, the fragment starts ad loading,
 * premium tracking and a one-time recommendation dialog. The binding is valid only between
 * onCreateView and onDestroyView, and onDestroy resets gaming and billing flags held by injected
 * objects.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.graphics.Color
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.bg.recommendation.ItemRecommendedApp
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import androidx.navigation.ui.NavigationUI
import app.adapters.ExitAppBottomSheet
import app.adapters.HomeFragmentArgs
import adconfig.AdConfigManager
import app.adapters.HomeFragmentRunnable
import app.ads.splash.loadSplashAd
import app.ads.splash.showNative
import app.ads.splash.prepareAds
import app.binding.FragmentHomeBinding
import app.bridge.RecommendationDialog
import app.bridge.RecommendationRepository
import app.config.ConfigManager
import app.feature.AppFeatureConfig
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.feature.onBackPressed
import app.feature.runDelayed
import app.gaming.ui.FragmentNavigation
import app.gaming.ui.GamingFeatureState
import app.timewarp.PermissionGate
import storage.PreferenceStore
import app.rating.WindowUtils
import app.utils.roundUpToFive
import ads.AdManager
import iap.premium.PremiumHelper
import iap.premium.PremiumViewModel2
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment(), View.OnClickListener, View.OnLongClickListener {
    companion object {
        const val ZERO = 0
    }

    val featureConfig: AppFeatureConfig by inject()

    val args: HomeFragmentArgs by navArgs()

    val billing: PremiumHelper by inject()

    private val gamingFeatureState: GamingFeatureState by inject()

    /**
     * Created in onAttach, so it exists before any click reaches onClick.
     */
    lateinit var permissionHelper: PermissionGate

    private val preferences: PreferenceStore by inject()

    val premiumViewModel: PremiumViewModel2 by viewModel()

    /**
     * Built on the first showExitSheet call, then reused by every later call on this instance.
     */
    private val exitSheet: ExitAppBottomSheet by lazy {
        ExitAppBottomSheet(HomeExitAction(this))
    }

    /**
     * Held per instance, not saved; a recreated fragment starts with false again.
     */
    private var premiumPromptShown = false

    private var binding: FragmentHomeBinding? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissionHelper = PermissionGate(this)
    }

    /**
     * Only the floating button's id is handled; clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.fab) {

            logFragmentEvent("main_click_cameratab", null)

            // A missing config value counts as true, so the filter chooser path is the default.
            val filterChooserEnabled = ConfigManager().getBoolean("filter_2_enabled") ?: true

            when {

                filterChooserEnabled -> {
                    val navHost = childFragmentManager
                        .findFragmentById(R.id.home_nav_fragment) as NavHostFragment
                    val navController = navHost.findNavController()
                    val current = navController.currentDestination?.id

                    // Navigating only when the chooser is not already current keeps repeated taps
                    // from stacking copies of it on the back stack.
                    if (current != R.id.actionHomeFilterChooser) {
                        navController.navigate(
                            R.id.actionHomeFilterChooser,
                            null,
                            null
                        )
                    }
                }

                else -> {
                    permissionHelper.runWithPermission(HomeFragmentRunnable(this, 1))
                }
            }
        }
    }

    /**
     * Returns false, so a long press is not consumed and normal handling continues.
     */
    override fun onLongClick(v: View?): Boolean {

        return false

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startTime = args.startTime

        // A start time of 0 means none was passed, and nothing is logged. Otherwise the elapsed
        // time is turned into whole seconds, so 12800 ms becomes 12 before rounding.
        if (startTime != 0L) {
            val duration = (System.currentTimeMillis() - startTime) / 1000
            logFragmentEvent("time_to_home", hashMapOf("duration" to roundUpToFive(duration).toString()))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.banner)
            )
        val bottomAppBar = ViewBindings.findChildViewById<BottomAppBar>(view, R.id.bottom_app_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_app_bar)
            )
        val bottomNavigationBar = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNavigationBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottomNavigationBar)
            )
        val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.fab)
            )
        val homeNavFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.home_nav_fragment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.home_nav_fragment)
            )
        return FragmentHomeBinding(
            view as FrameLayout,
            banner,
            bottomAppBar,
            bottomNavigationBar,
            fab,
            homeNavFragment
        ).also { binding = it }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // These objects are injected and shared, so the reset is visible to whatever reads them
        // next.
        gamingFeatureState.count = 0
        gamingFeatureState.active = true
        billing.canShowOffer = false
        billing.offerShown = false
        billing.checkedPremium = false

        val adConfigManager = AdConfigManager.getInstance(requireActivity())
        // Takes the first enabled "full_splash" unit. A null config, a missing key or no enabled
        // unit leaves the lifecycle observers registered.
        val splashUnit = adConfigManager.getConfig()?.units?.get("full_splash")?.firstOrNull {
            it.enabled
        }
        if (splashUnit != null) {
            AdManager.getInstance(requireActivity()).unregisterLifecycleObservers()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Log first main
        // The flag is kept in preferences, so "main_first_using" is logged only on the first Home
        // view after the flag is unset.
        if (!preferences.prefs.getBoolean("PREF_FIRST_IN_MAIN", false)) {
            preferences.prefs.edit().putBoolean("PREF_FIRST_IN_MAIN", true).apply()
            logSimpleEvent("main_first_using")
        }

        logSimpleEvent("main_show")

        // Safe here because onCreateView has already set the binding.
        binding!!.fab.setOnClickListener(this)
        val navHost =
            childFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment
        // The graph is chosen on every view creation, and setGraph replaces whatever graph the
        // host had.
        val graphId =
            if (featureConfig.isGamingEnabled()) {
                R.navigation.home_graph_enable_gaming
            } else {
                R.navigation.home_graph_disable_gaming
            }
        val navController = navHost.findNavController()
        val graph = navController.navInflater.inflate(graphId)
        navController.setGraph(graph, null)
        val bottomNav = binding!!.bottomNavigationBar
        // Clearing first keeps the menu from holding duplicate items when the menu is inflated
        // again.
        bottomNav.menu.clear()
        bottomNav.inflateMenu(R.menu.bottom_nav_menu)
        bottomNav.background = null
        // A null tint list leaves the icons in their own drawable colours.
        bottomNav.itemIconTintList = null

        // A tapped item navigates to the destination with its id, and every destination change
        // (the current one too) selects its item; the bar is held only weakly.
        NavigationUI.setupWithNavController(bottomNav, navController)

        if (args.fromCamera) {
            // Because the bar is wired to the controller, selecting this item also navigates to
            // the chooser destination.
            bottomNav.selectedItemId = R.id.actionHomeFilterChooser
        }

        // Back presses on this screen open the exit sheet instead.
        onBackPressed { showExitSheet() }

        // The ads are prepared before the splash ad is loaded, in this order.
        prepareAds(requireActivity(), AdManager.getInstance(requireActivity()))
        loadSplashAd(requireActivity())
        // Stores each premium value in the "AppBillingHelper" preferences; the observer stops with
        // the view lifecycle.
        premiumViewModel.isPremium().observe(
            viewLifecycleOwner,
            Observer<Boolean> { isPremium ->
                requireContext()
                    .getSharedPreferences("AppBillingHelper", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("PREF_IS_PREMIUM_ACCOUNT", isPremium)
                    .apply()
            }
        )

        // On success, the callback moves to the purchase-success destination.
        billing.showPremiumDialog(requireActivity()) {

            FragmentNavigation.navigateTo(
                this,
                R.id.purchaseSuccessFragment,
                null
            )
        }

        // The delayed runnable is scheduled at most once per fragment instance, and only when a
        // video URL was passed.
        if (!premiumPromptShown &&
            args.videoUrl != null
        ) {
            runDelayed(HomeFragmentRunnable(this, 3))
            premiumPromptShown = true
        }
        binding!!.banner.let {
            showNative(requireActivity(), it, "cls_banner_trending_detail")
        }

        // Reads the stored premium flag, which may have been written by an earlier observation
        // rather than this view's.
        val prefsPremium = requireActivity().getSharedPreferences("AppBillingHelper", Context.MODE_PRIVATE)
        val activity = requireActivity()
        if (!prefsPremium.getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)) {
            // Applies only to non-premium users once the dialog flag is set and purchaseEnabled is
            // still false.
            if (billing.dialogShown && !billing.purchaseEnabled) {
                val repository = activity.get<RecommendationRepository>()
                val pending: ItemRecommendedApp? = repository.getUninstalledRecommendations().firstOrNull()
                if (pending != null) {
                    RecommendationDialog(activity).apply {
                        recommendation = pending
                        show()
                        // The window layout is set after show() so that it applies to the window
                        // being shown.
                        this.window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        this.window?.let {
                            WindowUtils.setBackgroundColor(Color.TRANSPARENT, it)
                        }
                    }
                }
                // Set whether or not a recommendation was found, so this branch is skipped on
                // later views while the flag stays true.
                billing.purchaseEnabled = true
            }
        }

    }

    /**
     * The sheet is attached to the child fragment manager under a fixed tag.
     */
    fun showExitSheet() {
        exitSheet.show(
            childFragmentManager,
            "ExitAppBottomSheetFragment"
        )
    }
}
