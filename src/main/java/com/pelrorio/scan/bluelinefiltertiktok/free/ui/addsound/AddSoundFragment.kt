/*
 * Lists the device's songs with playback through a lazily built player, with back, search and
 * header-row controls. onCreateView walks the top-level layout and the nested header, fails with the
 * name of any missing view, and stores the views in a FragmentAddSoundBinding. onViewCreated wires
 * the listeners, registers a back callback, attaches soundAdapter, lists the songs and observes the
 * chosen song. A tapped song plays and becomes the camera's song; the header row ("no sound") shows
 * while a song is chosen and clears it; search reads the device's songs again. onPause pauses the
 * player. onDestroyView stops, resets and releases the player's media player, then drops the
 * binding.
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
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.data.SongRepository
import app.feature.logFragmentEvent
import app.feature.navigateUp
import app.feature.onBackPressed
import app.media.ui.SongAdapter
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.FragmentAddSoundBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import sounds.SoundItemListener
import sounds.SoundPlayer
import viewmodel.HomeViewModel

class AddSoundFragment : Fragment() {
    private var binding: FragmentAddSoundBinding? = null
    /**
     * Starts true and is set to true again on each view creation.
     */
    private var isReady = true
    /** The device's songs. */
    private val songRepository by inject<SongRepository>()
    /** Holds the camera's chosen song, shared with the camera screen. */
    val soundViewModel by sharedViewModel<HomeViewModel>()
    /**
     * player and soundAdapter are built on first access and are visible outside the fragment.
     */
    val player by lazy { SoundPlayer() }

    private val clickListener = SoundItemListener(this)
    val soundAdapter by lazy { SongAdapter(clickListener) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.fragment_add_sound, container, false)
        // id tracks lookups in the top-level layout and headerId tracks lookups inside the header
        // view, so each throw names the view that failed. For example, a missing header title
        // throws with headerId's name, resolved through the header's resources.
        var id = R.id.ivScreenBack

        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(layout, id)
        if (ivBack != null) {
            id = R.id.ivSoundSearch

            val ivSearch = ViewBindings.findChildViewById<AppCompatImageView>(layout, id)
            if (ivSearch != null) {
                id = R.id.layoutSoundHeader

                val view = ViewBindings.findChildViewById<View>(layout, id)
                if (view != null) {
                    // The header must be a ConstraintLayout. A view of another type here fails the
                    // cast before any missing-view check runs.
                    val headerLayout = view as ConstraintLayout
                    var headerId = R.id.ivSoundHeader

                    val ivSoundHeader = ViewBindings.findChildViewById<AppCompatImageView>(view, headerId)
                    if (ivSoundHeader != null) {
                        headerId = R.id.tvSoundHeader

                        val tvSoundHeader =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, headerId)
                        if (tvSoundHeader != null) {
                            id = R.id.rcvSound

                            val rcv = ViewBindings.findChildViewById<RecyclerView>(layout, id)
                            if (rcv != null) {
                                id = R.id.tvScreenTitle

                                val tvTitle =
                                    ViewBindings.findChildViewById<AppCompatTextView>(layout, id)
                                if (tvTitle != null) {
                                    val root = layout as ConstraintLayout
                                    val binding = FragmentAddSoundBinding(
                                        root, ivBack, ivSearch, headerLayout, rcv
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
        // Playback pauses whenever the fragment leaves the foreground.
        player.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation, since one fragment instance can go through several views.
        isReady = true
        binding!!.apply {
            ivBack.setOnClickListener { navigateUp() }
            ivSearch.setOnClickListener { soundAdapter.submitList(songRepository.getSongs()) }
            layoutHeader.setOnClickListener {
                player.stop()
                soundViewModel.selectedSong.value = null
            }

            onBackPressed { navigateUp() }

            logFragmentEvent("osv_list_sounds")

            rcvSound.adapter = soundAdapter

            soundAdapter.submitList(songRepository.getSongs())
            // Tied to viewLifecycleOwner, so it stops when the view is destroyed and is registered
            // again on the next onViewCreated.
            soundViewModel.selectedSong.observe(viewLifecycleOwner) {
                layoutHeader.visibility = if (it == null) View.GONE else View.VISIBLE
            }


        }
    }




}
