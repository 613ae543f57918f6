/*
 * Plays one video URL at a time in a PlayerView with ExoPlayer, looping it and reacting to two
 * player events. A player is built at construction and again on each play call, which first
 * releases the old one. pause and resume only change playWhenReady. The listener added in
 * initPlayer reads the progressBar and button fields when it fires, so it acts on the views passed
 * to the latest play call.
 */
package app.media.ui

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import api.TokenProvider
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class VideoPlayer(val context: Context, val tokenProvider: TokenProvider) {
    var player: SimpleExoPlayer? = null
    var progressBar: ProgressBar? = null
    var button: View? = null

    init {
        initPlayer()
    }

    fun pause() {
        if (player != null && player!!.isPlaying) {
            player?.playWhenReady = false
        }
    }

    /**
     * Playback starts without a separate call because initPlayer sets playWhenReady, and prepare
     * then loads the item.
     */
    fun play(video: String, videoView: PlayerView, progressBar: ProgressBar?, button: View) {
        this.progressBar = progressBar
        this.button = button
        // Releasing first frees the previous player's resources before a new one is built and
        // attached to videoView.
        releasePlayer()
        initPlayer()
        videoView.player = player
        if (player != null) {
            player!!.setMediaItem(
                MediaItem.Builder()
                    .apply { setUri(Uri.parse(video)) }
                    .build()
            )
        }
        player?.prepare()
    }

    fun resume() {
        if (player != null && !player!!.isPlaying) {
            player?.playWhenReady = true
        }
    }

    fun initPlayer() {
        // Cross-protocol redirects are allowed, so an http URL that redirects to https, or the
        // reverse, still loads.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory().apply { setAllowCrossProtocolRedirects(true) }

        // The player's media sources fetch data through this factory, which wraps the HTTP factory
        // and is also given this VideoPlayer.
        val dataSourceFactory = CacheDataSourceFactory(httpDataSourceFactory, this)

        val builder = SimpleExoPlayer.Builder(context)
        val mediaSourceFactory =
            DefaultMediaSourceFactory(dataSourceFactory, DefaultExtractorsFactory())
        // The builder must not have been built yet (setMediaSourceFactory checks it)
        builder.setMediaSourceFactory(mediaSourceFactory)
        player = builder.build()

        player!!.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // The bar is only hidden here. Nothing in this class shows it again, so the caller
                // sets its visible state before play.
                if (isPlaying) {
                    if (progressBar != null) {
                        progressBar!!.visibility = View.GONE
                    }
                }
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // The item reached its end and repeated (with REPEAT_MODE_ONE it never ends)
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                    try {
                        if (button != null) {
                            // Shakes the button for 300 ms with a repeat count of 2, drawing
                            // attention each time the video loops.
                            YoYo.with(Techniques.Shake)
                                .duration(300)
                                .repeat(2)
                                .playOn(button)
                        }
                    } catch (e: Exception) {
                        // Animation errors are only logged, so they cannot break the player's
                        // event handling.
                        e.printStackTrace()
                    }
                }
            }
        })
        // Repeat the current item
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.playWhenReady = true
    }

    fun releasePlayer() {
        if (player != null) {
            // The player field keeps the released instance, so initPlayer must run again before
            // the next playback, as play does.
            player!!.playWhenReady = false
            player!!.release()
        }
    }
}
