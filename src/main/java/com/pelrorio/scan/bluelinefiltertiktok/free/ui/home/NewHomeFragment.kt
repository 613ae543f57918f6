/*
 * Shows the home screen: it binds the layout by hand, wires the toolbar, bottom navigation,
 * floating button and premium button, and lists sections from the activity-shared FilterViewModel.
 * Data reaches the list through that view model. loadVideos and a background media load feed it,
 * its videos LiveData replaces the adapter contents wholesale, and its positionSubject refreshes
 * single rows. A card click or a "see more" click passes the position to the view model first,
 * then logs an event and navigates, with the event and destination chosen by
 * FilterHolder.currentFilter. The binding exists only between onCreateView and onDestroyView, and
 * the click and setup code dereferences it with !!, so those paths must run inside that window.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.home

import adconfig.AdConfigManager
import adconfig.AdUnit
import app.ads.splash.prepareAds
import app.ads.splash.showNative
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import iap.premium.PremiumHelper
import iap.premium.PremiumViewModel2
import com.camera.helper.module.Filter
import com.google.android.gms.ads.AdSize
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.OldAndroidPhotoInfo
import app.binding.FragmentHomeNewBinding
import app.home.EmptyScrollListener
import app.home.IgnoreErrorConsumer
import app.home.FilterChooseFragment
import app.home.FilterViewModel
import app.home.HomeActionRunnable
import app.home.NewHomeFragmentArgs
import app.home.NewLibraryFragmentArgs
import app.home.VideoItemsConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import listeners.BottomNavItemSelectedListener
import app.utils.roundUpToFive
import app.gaming.ui.FragmentNavigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.adapters.ExitAppBottomSheet
import app.adapters.PhotoFragmentArgs
import app.adapters.RemoveAdsFragmentArgs
import app.adapters.ViewCallbackAdapter
import app.adapters.TrendingPreviewFragmentArgs
import ads.AdManager
import storage.PreferenceStore
import app.timewarp.FilterHolder
import app.timewarp.PermissionRequester
import app.feature.AppFeatureConfig
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.feature.onBackPressed
import app.feature.runDelayed

class NewHomeFragment : Fragment(), View.OnClickListener, View.OnLongClickListener, VideoAdapter.ItemListener,HomeSectionAdapter.SectionClickListener{

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so the fragment holds no views while
     * it sits on the back stack without a view.
     */
    private var binding: FragmentHomeNewBinding? = null

    /**
     * Kept on the fragment instance rather than the view, so it survives view recreation and stops
     * the delayed intro action from being scheduled again by the same instance.
     */
    private var hasShownIntro = false
    private val featureConfig: AppFeatureConfig by inject()

    private val premiumManager: PremiumHelper by inject()
    /**
     * Scoped to this fragment, unlike homeViewModel. Its premium state is copied into shared
     * preferences each time it changes while the view is alive.
     */
    private val purchaseViewModel: PremiumViewModel2 by viewModel()

    // arguments passed from the outside
    val launchArgs:NewHomeFragmentArgs by navArgs()

    private val prefsHelper: PreferenceStore by inject()
    // use activity view model because this view model will be shared with other fragment
    private val homeViewModel: FilterViewModel by sharedViewModel()

    /**
     * Created once per fragment instance and reused when the view is recreated. It starts empty
     * and is filled only by the videos observer. This fragment is passed for both listener
     * parameters.
     */
    private val adapter: HomeSectionAdapter by lazy{ HomeSectionAdapter(mutableListOf(),this,this)}

    /**
     * A single instance, opened both by the floating button and by a "CameraScreen" fragment
     * result.
     */
    private val bottomSheet:FilterChooseFragment by lazy { FilterChooseFragment() }
    /**
     * Built lazily around this fragment and shown only through showExitDialog.
     */
    private val exitSheet: ExitAppBottomSheet by lazy{ExitAppBottomSheet(ExitNavigationAction(this))}
    /**
     * Subscription to positionSubject taken in onViewCreated and disposed in onDestroyView, so
     * each view has at most one live subscription from this field.
     */
    private var positionDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PermissionRequester(this)
    }

    /**
     * Compares the clicked view by identity against the bound views. Any other view falls into the
     * empty branch, and the expression yields Unit.
     */
    override fun onClick(v: View) =
        when(v){
            binding!!.fab -> {
                logFragmentEvent("main_click_cameratab", null)
                logFragmentEvent("main_action", mapOf("action" to "list effect screen"))
                bottomSheet.show(childFragmentManager,"bottomSheet")
            }
            binding!!.goPro -> openRemoveAds("button")
            else -> {}
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A startTime of 0 means no launch time was passed, so no event is logged. Integer
        // division drops the fraction: 12,900 ms elapsed becomes 12 seconds before rounding.
        if (launchArgs.startTime != 0L){
            val duration = (System.currentTimeMillis() - launchArgs.startTime) / 1000
            logFragmentEvent("time_to_home", mapOf("duration" to roundUpToFive(duration).toString()))
        }

        // Registered in onCreate with the fragment as lifecycle owner, so the listener follows the
        // fragment rather than its view. Any "CameraScreen" result reopens the filter sheet, and
        // the result bundle is ignored.
        parentFragmentManager.setFragmentResultListener("CameraScreen",this) { _, _ ->
            bottomSheet.show(childFragmentManager,"bottomSheet")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_home_new, container, false)
        // id of the first view that is missing from the layout
        var missingId = R.id.appbar
        // Each lookup runs only if the previous view was found, and missingId is moved forward
        // just before each lookup. So if banner is absent, the exception names R.id.banner and not
        // any later ID.
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
        if (appbar != null) {
            missingId = R.id.banner
            val banner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner)
            if (banner != null) {
                missingId = R.id.bottom_app_bar
                val bottomAppBar = ViewBindings.findChildViewById<BottomAppBar>(view, R.id.bottom_app_bar)
                if (bottomAppBar != null) {
                    missingId = R.id.bottomNavigationBar
                    val bottomNavigationBar = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNavigationBar)
                    if (bottomNavigationBar != null) {
                        missingId = R.id.fab
                        val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
                        if (fab != null) {
                            missingId = R.id.goPro
                            val goPro = ViewBindings.findChildViewById<ImageView>(view, R.id.goPro)
                            if (goPro != null) {
                                missingId = R.id.recyclerView
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                                if (recyclerView != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                                    if (toolbar != null) {
                                        // The layout root must be a CoordinatorLayout; any other
                                        // root type makes this cast throw ClassCastException.
                                        val root = view as CoordinatorLayout
                                        binding = FragmentHomeNewBinding(root, appbar, banner, bottomAppBar, bottomNavigationBar, fab, goPro, recyclerView, toolbar)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the offer and premium-check flags on PremiumHelper, so the next instance of this
        // fragment starts with them reset.
        premiumManager.canShowOffer=false
        premiumManager.offerShown=false
        premiumManager.checkedPremium=false

        // stop the ad manager's lifecycle observers when an enabled "full_splash" placement is configured
        val activity = requireActivity()
        ((AdConfigManager.instance ?: AdConfigManager(activity, null).also { AdConfigManager.instance = it })
            .getConfig()?.units?.get("full_splash") as List<AdUnit>?)?.find { it.enabled }
            ?.let { (AdManager.instance ?: AdManager(activity, null).also { AdManager.instance = it }).unregisterLifecycleObservers() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Disposed here rather than in onDestroy because the subscription is made per view in
        // onViewCreated.
        positionDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // tracking first in
        if (!prefsHelper.prefs.getBoolean("PREF_FIRST_IN_MAIN", false)){
            // The flag is written before the event is logged, so main_first_using fires once for
            // as long as these preferences keep the flag.
            prefsHelper.prefs.edit().putBoolean("PREF_FIRST_IN_MAIN", true).apply()
            logSimpleEvent("main_first_using")
        }

        logSimpleEvent("main_show")
        // setUp top app bar
        binding!!.toolbar.let { toolBar->
            toolBar.menu.findItem(R.id.actionRemoveAds)?.let {
                // The item keeps its actionRemoveAds ID, which onOptionsItemSelected maps to the
                // settings screen, but its icon and title are swapped for the settings ones.
                it.icon = ResourcesCompat.getDrawable(toolBar.resources, R.drawable.ic_setting_old, toolBar.context?.theme)
                it.title = getString(R.string.title_settings)
            }
            toolBar.setOnMenuItemClickListener(ViewCallbackAdapter(this))
        }


        // recycler view
        binding!!.recyclerView.apply {
            val bottomAppBar = binding!!.bottomAppBar
            // keep the list above the bottom app bar and the banner
            bottomAppBar.doOnLayout { bar ->
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Runs after the bar is laid out, because measuredHeight is still 0 before
                    // that. For example, a 168 px bar plus the 50 dp banner height at density 3
                    // (150 px) gives a margin of 318 px.
                    bottomMargin = bar.measuredHeight + AdSize.BANNER.getHeightInPixels(context)
                }
            }
            layoutManager = LinearLayoutManager(context)
            // The label is needed because inside apply, a bare adapter would refer to the
            // RecyclerView's own adapter property.
            adapter = this@NewHomeFragment.adapter
            addOnScrollListener(EmptyScrollListener())
        }

        binding!!.bottomNavigationBar.apply {
            background = null
            itemIconTintList =null
            // The selection is set before the listener is attached, so this initial selection does
            // not reach BottomNavItemSelectedListener.
            selectedItemId = R.id.actionNoting
            setOnItemSelectedListener(BottomNavItemSelectedListener(this@NewHomeFragment, this))
        }


        binding!!.fab.setOnClickListener (this@NewHomeFragment)
        binding!!.goPro.setOnClickListener (this@NewHomeFragment)

        // Back presses and the delayed intro below both use HomeActionRunnable and differ only in
        // the integer passed.
        onBackPressed(HomeActionRunnable(this, 0))


        prepareAds(requireActivity(), AdManager.getInstance(requireActivity()))

        // observe
        purchaseViewModel.isPremium().observe(viewLifecycleOwner) { requireContext()
            .getSharedPreferences("AppBillingHelper", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("PREF_IS_PREMIUM_ACCOUNT", it)
            .apply()
        }

        premiumManager.showPremiumDialog(requireActivity()) {
            FragmentNavigation.navigateTo(this,R.id.purchaseSuccessFragment, null)
        }

        // The navigation arguments stay the same for the fragment's lifetime, so without the flag
        // every return to this screen with a videoUrl would schedule the action again.
        if (!hasShownIntro && launchArgs.videoUrl != null){
            runDelayed(HomeActionRunnable(this,1))
            hasShownIntro = true
        }

        // Fills the same banner container whose height is added to the list's bottom margin above.
        showNative(requireActivity(),binding!!.banner,"cls_banner_trending_detail")

        // replace the adapter content with the new sections
        homeViewModel.videos.observe(viewLifecycleOwner) { list ->
            val sectionAdapter = adapter
            // The observer replaces everything: it counts and clears the old rows, reports their
            // removal, then reports the new rows as inserted.
            val removedCount = sectionAdapter.items.size
            sectionAdapter.items.clear()
            sectionAdapter.notifyItemRangeRemoved(0, removedCount)
            // items was just cleared, so start evaluates to 0 here. A list of 4 sections is
            // therefore reported as inserted at positions 0 to 3.
            val start = if (sectionAdapter.items.isNotEmpty()) sectionAdapter.items.size - 1 else 0
            sectionAdapter.items.addAll(list)
            sectionAdapter.notifyItemRangeInserted(start, list.size)
        }
        // Without observeOn, the callback runs on whatever thread emits. Each emitted index must
        // be a valid adapter position.
        positionDisposable = homeViewModel.positionSubject.subscribe { index -> adapter.notifyItemChanged(index) }

        // Its results arrive through the videos observer registered just above, which is why that
        // observer is set up first.
        homeViewModel.loadVideos()

        // load the gallery media in the background and deliver it on the main thread
        val viewModel = homeViewModel
        // The disposable goes into the view model's container, so the load's lifetime follows the
        // view model, not this view. Results go to VideoItemsConsumer, and errors go to
        // IgnoreErrorConsumer instead of being thrown.
        viewModel.disposables.add(
            viewModel.dataSource.loadMedia()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VideoItemsConsumer(viewModel), IgnoreErrorConsumer)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only actionRemoveAds is handled here. Every item still falls through to super, whose
        // value is returned.
        when(item.itemId){
            R.id.actionRemoveAds ->{
                logFragmentEvent("main_click_setting")
                logFragmentEvent("main_action", mapOf("action" to "setting"))
                FragmentNavigation.navigateTo(this@NewHomeFragment,R.id.oldSettingsFragment, null)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSeeMore(section: Int) {
        // The row at the given section index must be a VideoItem, otherwise the cast throws.
        // toList gives the view model a copy of that row's videos.
        val sectionVideos = (adapter.items.toList()[section] as VideoItem).items.toList()

        // The view model is updated before any logging or navigation.
        homeViewModel.selectSection(section, sectionVideos)

        // Filters without a listed case log nothing here but still navigate below.
        when(FilterHolder.currentFilter){
            Filter.GALLERY -> logFragmentEvent("main_click_gallery_more", null)
            Filter.TIME_WARP_1 -> logFragmentEvent("main_click_trending_more_1.0", null)
            Filter.TIME_WARP_2 -> logFragmentEvent("main_click_trending_more_2.0", null)
            Filter.WATERFALL -> logFragmentEvent("main_click_trending_more_wfall", null)
            Filter.TRENDING -> logFragmentEvent("main_click_trending_more", null)
            else ->{}
        }

        if (FilterHolder.currentFilter == Filter.GALLERY){
            logFragmentEvent("main_action", mapOf("action" to "gallery"))
            FragmentNavigation.navigateTo(this, R.id.galleryFragment, null)
        } else {
            logFragmentEvent("main_action", mapOf("action" to "trending list"))
            val args = NewLibraryFragmentArgs(FilterHolder.currentFilter)
            val bundle = Bundle()
            // The argument is packed by runtime type check. A Kotlin enum is Serializable through
            // java.lang.Enum, so an enum Filter takes the second branch unless it also implements
            // Parcelable. The exception is thrown only when neither type applies.
            if (Parcelable::class.java.isAssignableFrom(Filter::class.java)) {
                bundle.putParcelable("filter", args.filter as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Filter::class.java)) {
                    throw UnsupportedOperationException(Filter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("filter", args.filter as Serializable)
            }
            FragmentNavigation.navigateTo(this, R.id.libraryFragment, bundle)
        }
    }

    // goPro handel
    private fun openRemoveAds(type: String) {
        logFragmentEvent("main_click_iap",
            mapOf(
                "type" to type
            )
        )

        logFragmentEvent("main_action", mapOf("action" to "iap"))
        // The type string is used only in the analytics event. The arguments for the next screen
        // are the same for every caller.
        FragmentNavigation.navigateTo(this,R.id.removeAdsFragment, RemoveAdsFragmentArgs(false,"Main_click").toBundle())
    }

    /**
     * Public so other classes can open the exit sheet. It reuses the single lazily created
     * instance.
     */
    fun showExitDialog() {
        exitSheet.show(childFragmentManager,"ExitAppBottomSheetFragment")
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    override fun onLongClick(v: View?): Boolean {return false}

    companion object{
        const val DEFAULT_POSITION = 0
    }

    // item listener
    override fun onItemClick(position:Int, cardPosition:Int) {

        // The view model records the selection before the item is logged or opened.
        homeViewModel.onItemSelected(position,cardPosition)

        // tracking click item (by the row's own filter: rows are sections, not Filter values)
        adapter.items[position].filter.let {
            // This check uses the row's own filter, while the other branch uses the global
            // FilterHolder.currentFilter. A trending row therefore logs the trending event
            // whatever filter is current.
            if (it == Filter.TRENDING){
                logFragmentEvent("main_click_trending_video",
                    mapOf(
                        "position" to cardPosition.toString()
                    )
                )
            }else{
                when(FilterHolder.currentFilter){
                    Filter.GALLERY -> logFragmentEvent("main_click_gallery_item",
                        mapOf(
                            "position" to cardPosition.toString()
                        )
                    )

                    Filter.TIME_WARP_1 -> logFragmentEvent("main_click_video_trending_1.0",
                        mapOf(
                            "position" to cardPosition.toString()
                        )
                    )

                    Filter.TIME_WARP_2 -> logFragmentEvent("main_click_video_trending_2.0",
                        mapOf(
                            "position" to cardPosition.toString()
                        )
                    )

                    Filter.WATERFALL -> logFragmentEvent("main_click_video_trending_wfall",
                        mapOf(
                            "position" to cardPosition.toString()
                        )
                    )
                    else ->{}
                }
            }
        }

        // select media item
        if (FilterHolder.currentFilter == Filter.GALLERY){
            // Requires selectedVideos to hold an item at cardPosition with a non-null uri. get
            // throws on an index out of range, and !! throws on null.
            val item = homeViewModel.selectedVideos.value?.get(cardPosition)!!
            val uri = item.uri!!
            val mediaType = item.mediaType
            FragmentNavigation.navigateTo(this,R.id.photoFragment, PhotoFragmentArgs(
                OldAndroidPhotoInfo(
                    uri,
                    mediaType
                ))
                .toBundle())

            logFragmentEvent("main_action", mapOf("action" to "gallery"))
        }else{
            logFragmentEvent("main_action", mapOf("action" to "trending preview"))
            // Unlike the gallery path, a missing item is passed on as null instead of throwing.
            // The second argument is always null.
            FragmentNavigation.navigateTo(this,R.id.trendingPreviewFragment, TrendingPreviewFragmentArgs(
                homeViewModel.selectedVideos.value?.get(cardPosition),
                null
            ).toBundle())
        }
    }

    // section click
    override fun onSectionClick() {
        // Uses the type "banner" to tell this path apart from the "button" type sent by the goPro
        // click.
        openRemoveAds("banner")
    }

}
