/*
 * Shows filter entries in a grid under a header image. onCreate calls initialize before any view
 * exists. onCreateView inflates the layout, checks the header image, list and title in that order,
 * and keeps the first two in a ViewGroupBinding. onViewCreated attaches the filter adapter and a
 * click listener, registers a FilterCallback through ViewFinder, logs the screen and sets up the
 * grid. The view model and adapters are lazy, so each is built the first time it is used.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.addfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import callbacks.FragmentClickListener
import decorations.FilterItemDecoration
import factories.FragmentInitializer
import filters.FilterCallback
import initializers.IndexedInitializer
import layouts.ViewGroupBinding
import producers.FragmentProducer
import viewutils.ViewFinder

class AddFilterFragment : BaseFragment() {
    private var binding: ViewGroupBinding? = null
    /**
     * SYNCHRONIZED lazy creation takes a lock, so only one instance is made even if several
     * threads reach it first.
     */
    private val viewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        FragmentProducer(
            this,
            21
        )
    )
    private val headerAdapter by lazy(IndexedInitializer(20))
    private val filterAdapter by lazy(FragmentInitializer(this, 29))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(2131558625, container, false)
        // i holds the ID of the last lookup, so the exception below names whichever view was
        // missing first.
        var i = 2131362386
        val headerBinding = ViewFinder.findChildView(i, layout) as AppCompatImageView?
        if (headerBinding != null) {
            i = 2131362888
            val rcv = ViewFinder.findChildView(i, layout) as RecyclerView?
            if (rcv != null) {
                i = 2131363110
                val tvTitle = ViewFinder.findChildView(i, layout) as AppCompatTextView?
                if (tvTitle != null) {
                    val root = layout as ConstraintLayout
                    val binding =
                        ViewGroupBinding(root, headerBinding, rcv, 4)
                    this.binding = binding
                    return root
                }
            }
        }
        val resourceName = layout.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.childTwo as RecyclerView).adapter = filterAdapter
        (binding!!.childOne as AppCompatImageView).setOnClickListener(FragmentClickListener(this, 4))

        // The callback is registered with this fragment as its owner each time the view is
        // created.
        ViewFinder.registerCallback(this, FilterCallback(this, 0))


        ViewFinder.logScreen(this, "osv_add_filter_shortcut")

        // setHasFixedSize(true) lets the list skip measuring itself again when only item content
        // changes. Turning off motion-event splitting means touches are not split across several
        // items at once.
        binding!!.apply {
            (childTwo as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 2)
            (childTwo as RecyclerView).adapter = filterAdapter
            (childTwo as RecyclerView).setHasFixedSize(true)
            (childTwo as RecyclerView).setMotionEventSplittingEnabled(false)
            (childTwo as RecyclerView).addItemDecoration(FilterItemDecoration())

        }

    }

}
