package com.pelrorio.scan.bluelinefiltertiktok.free.ui.lib

import callbacks.ObserverWrapper
import callbacks.ViewModelInit

import listeners.ClickListenerTwo

import base.BaseLibraryFragment

import initializers.FragmentInitializer

import clicks.ClickHandler

import viewmodels.LibraryViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import com.pelrorio.scan.bluelinefiltertiktok.free.R

import panels.LibraryBinding

import pager.LibraryPagerAdapter

import tabs.TabsMediator

import views.ViewFinder

import app.AppContainer

/**
 * Hosts the library tabs and pager. onClick is empty, so clicks sent to this listener do nothing.
 */
class NewLibraryFragment : BaseLibraryFragment(), View.OnClickListener {
    @JvmField
    var binding: LibraryBinding? = null

    @JvmField
    var pagerAdapter: LibraryPagerAdapter? = null

    @JvmField
    var mediator: TabsMediator? = null

    /**
     * NONE skips locking, so this must only be read from the main thread.
     */
    @JvmField
    val libraryViewModel = lazy(LazyThreadSafetyMode.NONE, FragmentInitializer(1, this, ViewModelInit(this, 29)))

    /**
     * Never returns null: it either returns the inflated root or throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.new_library, container, false)
        // Looks up the required views; the id of the first missing one is reported
        var missingId = 2131362398
        val iconView = ViewFinder.findView(2131362398, rootView) as AppCompatImageView?
        if (iconView != null) {
            missingId = 2131362973
            val tabLayout = ViewFinder.findView(2131362973, rootView) as TabLayout?
            if (tabLayout != null) {
                missingId = 2131363053
                if ((ViewFinder.findView(2131363053, rootView) as AppCompatTextView?) != null) {
                    missingId = 2131363132
                    val viewPager = ViewFinder.findView(2131363132, rootView) as ViewPager2?
                    if (viewPager != null) {
                        val layout = rootView as ConstraintLayout
                        binding = LibraryBinding(layout, iconView, tabLayout, viewPager, 29)
                        return layout
                    }
                }
            }
        }
        // Reached when any required view is absent. The message names the first missing id.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator may be null. It is detached before being dropped along with the view.
        mediator?.detach()
        mediator = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.iconView as AppCompatImageView).setOnClickListener(ClickListenerTwo(this, 21))

        AppContainer.configure(this)

        (libraryViewModel.value as LibraryViewModel).refresh()
        (libraryViewModel.value as LibraryViewModel).libraryState.observe(viewLifecycleOwner, ObserverWrapper(ClickHandler(this, 2)))
    }

    override fun onClick(v: View) {}
}
