/*
 * Shows a two-column grid of items, with an empty-state view and a back button. onCreateView
 * inflates the layout, checks each required child in turn and keeps them in an AnalyticsContext
 * binding. onViewCreated reads that binding to set up the RecyclerView, starts the view model
 * loading, and attaches the observer and click handlers. The binding exists only between
 * onCreateView and onDestroyView, so every use of it must fall inside that window.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import bindings.AnalyticsContext
import bindings.FragmentListener
import callbacks.FragmentCallback
import callbacks.FragmentClickListener
import com.bg.common.emptystate.EmptyStateView
import factories.FragmentInitializer
import observers.ObserverAdapter
import producers.FragmentProducer
import tracking.ScreenTracker
import viewmodel.ViewModelProducer
import viewutils.ViewFinder

class ProfileLibraryFragment : BaseFragment() {
    private var binding: AnalyticsContext? = null
    private var listener: FragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is built from the fragment itself once it is attached, and it stays null
        // before onAttach runs.
        listener = FragmentListener(this)
    }

    private val videoAdapter by lazy(FragmentInitializer(this, 24))

    /**
     * NONE mode does no locking, so the view model must first be reached from one thread; here
     * that is onViewCreated on the main thread.
     */
    private val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(11, this, FragmentProducer(this, 18))
    )


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val layout = inflater.inflate(2131558654, container, false)
        // i always holds the ID being checked, so the throw after the nested checks names the
        // first missing view. For example, if the RecyclerView is absent, control falls through
        // with i still set to the list's ID.
        var i = 2131362148

        val banner = ViewFinder.findChildView(i, layout) as EmptyStateView?
        if (banner != null) {
            i = 2131362407
            val ivBack = ViewFinder.findChildView(i, layout) as AppCompatImageView?
            if (ivBack != null) {
                i = 2131362867
                val rcyView = ViewFinder.findChildView(i, layout) as RecyclerView?
                if (rcyView != null) {
                    i = 2131363066
                    val tvTitle = ViewFinder.findChildView(i, layout) as AppCompatTextView?
                    if (tvTitle != null) {
                        val root = layout as ConstraintLayout
                        val analyticsContext = AnalyticsContext(root, banner, ivBack, rcyView, 11)
                        this.binding = analyticsContext
                        return root
                    }
                }
            }
        }
        val resourceName = layout.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed hierarchy alive,
        // and any binding!! after this would throw.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenTracker.logScreenView(this, "osv_my_videos")

        // The !! depends on onCreateView having returned normally; it always throws if the view
        // was never created or has already been destroyed.
        binding!!.apply {


            (childThree as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 2)
            (childThree as RecyclerView).setItemAnimator(DefaultItemAnimator())
            (childThree as RecyclerView).setAdapter(videoAdapter)

            // load runs on every view creation. items is observed with viewLifecycleOwner, so the
            // observer goes away with the view and is added again when the view is rebuilt.
            viewModel.load()
            viewModel.items.observe(viewLifecycleOwner, ObserverAdapter(FragmentCallback(this@ProfileLibraryFragment, 0)))

            (childOne as EmptyStateView).setOnButtonClickListener(FragmentCallback(this@ProfileLibraryFragment, 1))
            (childTwo as AppCompatImageView).setOnClickListener(FragmentClickListener(this@ProfileLibraryFragment, 1))

        }
    }


}
