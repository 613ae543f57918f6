/*
 * Inflates the library screen, binds its required views by hand and wires back navigation and
 * media loading. onCreateView checks each view in turn and builds the binding only when all are
 * present. onViewCreated then uses that binding, passes the fragment to AppContainer.configure and
 * sends the view model's media list to pagerAdapter. onDestroyView detaches the mediator and
 * clears both references, so nothing keeps the destroyed view alive.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.lib

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.feature.navigateUp
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.MediaViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import com.pelrorio.scan.bluelinefiltertiktok.free.R

import databinding.NewLibraryBinding

import pager.LibraryPagerAdapter

import app.AppContainer

/**
 * Hosts the library tabs and pager: the user's saved photos and videos, one tab each (AppContainer
 * sets up the pager and tabs). onClick is empty, so clicks sent to this listener do nothing.
 */
class NewLibraryFragment : Fragment(), View.OnClickListener {
    /**
     * Non-null only from onCreateView returning until onDestroyView; onViewCreated force-unwraps
     * it.
     */
    @JvmField
    var binding: NewLibraryBinding? = null

    /**
     * Nothing in this class assigns it; while it is null, media list updates are dropped.
     */
    @JvmField
    var pagerAdapter: LibraryPagerAdapter? = null

    /**
     * Nothing in this class assigns it; onDestroyView detaches it if set, then clears it.
     */
    @JvmField
    var mediator: TabLayoutMediator? = null

    /**
     * Koin's viewModel returns a lazy delegate, so the view model is resolved on the first .value
     * access in onViewCreated.
     */
    @JvmField
    val libraryViewModel = viewModel<MediaViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.new_library, container, false)
        // Looks up the required views; the id of the first missing one is reported
        var missingId = R.id.ivLibraryIcon
        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivLibraryIcon)
        if (iconView != null) {
            missingId = R.id.tabLibrary
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tabLibrary)
            if (tabLayout != null) {
                missingId = R.id.tvLibraryTitle
                if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvLibraryTitle) != null) {
                    missingId = R.id.vpLibrary
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.vpLibrary)
                    if (viewPager != null) {
                        val layout = rootView as ConstraintLayout
                        binding = NewLibraryBinding(layout, iconView, tabLayout, viewPager)
                        return layout
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/name of that id.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching before the view goes stops the tabs from still tracking the old pager.
        mediator?.detach()
        mediator = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The icon acts as the back button.
        binding!!.iconView.setOnClickListener { navigateUp() }

        AppContainer.configure(this)

        libraryViewModel.value.loadMedia()
        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed.
        libraryViewModel.value.mediaList.observe(viewLifecycleOwner) { pagerAdapter?.submit(it) }
    }

    override fun onClick(v: View) {}
}
