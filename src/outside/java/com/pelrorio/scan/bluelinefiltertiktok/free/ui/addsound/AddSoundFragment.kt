/*
 * Lists sounds with playback through a lazily built player, with back, search and header-row
 * controls. onCreateView walks the top-level layout and the nested header, fails with the name of
 * any missing view, and stores the views in a SoundBinding. onViewCreated wires the listeners,
 * registers a GeoStartTask callback, attaches soundAdapter and observes two view models. onPause
 * pauses the player and marks the adapter inactive. onDestroyView stops, resets and releases the
 * player's media player, then drops the binding.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.addsound

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import bindings.HeaderBinding
import callbacks.CallbackObserver
import components.ComponentWrapper
import screens.SoundBinding
import sounds.GeoStartTask
import sounds.SoundCallback
import sounds.SoundClickListener
import sounds.SoundFragmentProducer
import sounds.SoundInitializer
import sounds.SoundItemListener
import tracking.ScreenTracker
import viewmodel.ViewModelProducer
import viewutils.ViewFinder

class AddSoundFragment : BaseFragment() {
    private var binding: SoundBinding? = null
    /**
     * Starts true and is set to true again on each view creation.
     */
    private var isReady = true
    /**
     * Only this view model is created under a lock. The two below use NONE and so depend on first
     * access from one thread, which is onViewCreated.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SoundFragmentProducer(this, 2))
    private val libraryViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(26, this, SoundFragmentProducer(this, 1))
    )
    private val soundViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(25, this, SoundFragmentProducer(this, 0))
    )
    /**
     * player and soundAdapter are built on first access and are visible outside the fragment.
     */
    val player by lazy(SoundInitializer(this, 0))

    val soundAdapter by lazy(SoundInitializer(this, 1))
    private val clickListener = SoundItemListener(this)
    private val selectionListener = ComponentWrapper(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(2131558626, container, false)
        // id tracks lookups in the top-level layout and headerId tracks lookups inside the header
        // view, so each throw names the view that failed. For example, a missing header title
        // throws with headerId's name, resolved through the header's resources.
        var id = 2131362386

        val ivBack = ViewFinder.findChildView(id, layout) as AppCompatImageView?
        if (ivBack != null) {
            id = 2131362391

            val ivSearch = ViewFinder.findChildView(id, layout) as AppCompatImageView?
            if (ivSearch != null) {
                id = 2131362431

                val view = ViewFinder.findChildView(id, layout)
                if (view != null) {
                    // The header must be a ConstraintLayout. A view of another type here fails the
                    // cast before any missing-view check runs.
                    val headerLayout = view as ConstraintLayout
                    var headerId = 2131362383

                    val ivBack2 = ViewFinder.findChildView(headerId, view) as AppCompatImageView?
                    if (ivBack2 != null) {
                        headerId = 2131363092

                        val textView =
                            ViewFinder.findChildView(headerId, view) as AppCompatTextView?
                        if (textView != null) {
                            // Both of HeaderBinding's view slots get the header layout.
                            // onViewCreated later reads its container to attach the header click
                            // listener.
                            val headerBinding = HeaderBinding(
                                17,
                                headerLayout, headerLayout
                            )
                            id = 2131362889

                            val rcv = ViewFinder.findChildView(id, layout) as RecyclerView?
                            if (rcv != null) {
                                id = 2131363110

                                val tvTitle =
                                    ViewFinder.findChildView(id, layout) as AppCompatTextView?
                                if (tvTitle != null) {
                                    val root = layout as ConstraintLayout
                                    val binding = SoundBinding(
                                        root, ivBack, ivSearch, headerBinding, rcv,
                                        11
                                    )
                                    this.binding = binding
                                    return root
                                }
                            }
                            // Reached when the list or title is missing; id then holds that view's
                            // ID.
                            val resourceName = layout.resources.getResourceName(id)
                            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                        }
                    }
                    // Reached when either child of the header is missing.
                    val headerResourceName = view.resources.getResourceName(headerId)
                    throw NullPointerException("Missing required view with ID: ".plus(headerResourceName))
                }
            }
        }
        // Reached when back, search or the header container is missing.
        val resourceName = layout.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because player is lazy, touching it here creates it if it was never used. It is stopped
        // and reset before its media player is released, then mediaPlayer is set to null so later
        // code does not see a released instance. The ?. skips release when mediaPlayer is already
        // null.
        player.stop()
        player.reset()
        player.mediaPlayer?.release()
        player.mediaPlayer = null
        binding = null
    }

    public override fun onPause() {
        super.onPause()
        // Playback pauses and the adapter is marked inactive whenever the fragment leaves the
        // foreground.
        player.pause()
        soundAdapter.setActive(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation, since one fragment instance can go through several views.
        isReady = true
        binding!!.apply {
            (childOne as AppCompatImageView).setOnClickListener(SoundClickListener(this@AddSoundFragment, 0))
            (childTwo as AppCompatImageView).setOnClickListener(SoundClickListener(this@AddSoundFragment, 1))
            ((childThree as HeaderBinding).container as ConstraintLayout).setOnClickListener(
                SoundClickListener(this@AddSoundFragment, 2)
            )

            ViewFinder.registerCallback(this@AddSoundFragment, GeoStartTask(this@AddSoundFragment, 0))

            ScreenTracker.logScreenView(this@AddSoundFragment, "osv_list_sounds")

            (childFour as RecyclerView).adapter = soundAdapter

            // Both observers are tied to viewLifecycleOwner, so they stop when the view is
            // destroyed and are registered again on the next onViewCreated.
            libraryViewModel.entries.observe(viewLifecycleOwner, CallbackObserver(3, SoundCallback(this@AddSoundFragment, 0)))
            soundViewModel.results.observe(viewLifecycleOwner, CallbackObserver(3, SoundCallback(this@AddSoundFragment, 1)))


        }
    }




}
