package app.media.ui

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import api.ApiServiceClient
import bb.q_2
import cb.a0_2
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.exoplayer2.l_2
import com.google.android.exoplayer2.u_2
import com.google.android.exoplayer2.ui.PlayerView

class VideoPlayer(val context: Context, val apiServiceGenerator: ApiServiceClient) {
    var player: u_2? = null
    var progressBar: ProgressBar? = null
    var button: View? = null

    init {
        initPlayer()
    }

    fun pause() {
        // Does nothing when there is no player or it is already paused.
        if (player != null && player!!.isPlaying) {
            player?.playWhenReady = false
        }
    }

    fun play(video: String, videoView: PlayerView, progressBar: ProgressBar?, button: View) {
        // Kept in fields because the listener set up in initPlayer reads them when events fire, so
        // it always uses the views from the latest play call.
        this.progressBar = progressBar
        this.button = button
        // Each call tears down the current player and builds a new one, so playback always starts
        // on a fresh instance, which the view is then pointed at.
        releasePlayer()
        initPlayer()
        videoView.player = player
        if (player != null) {
            player!!.D(
                l_2.c_2()
                    .apply { b = Uri.parse(video) }
                    .a()
            )
        }
        player?.a()
    }

    fun resume() {
        // Does nothing when there is no player or it is already playing.
        if (player != null && !player!!.isPlaying) {
            player?.playWhenReady = true
        }
    }

    fun initPlayer() {
        val httpDataSourceFactory = q_2.b_2().apply { e = true }

        val dataSourceFactory = CacheDataSourceFactory(httpDataSourceFactory, this)

        val builder = u_2.b_2(context)
        val mediaSourceFactory =
            com.google.android.exoplayer2.source.f_2(dataSourceFactory, r9.f_2())
        // The builder must not have been built yet
        a0_2.d(!builder.s)
        builder.e = mediaSourceFactory
        player = builder.a()

        player!!.o(object : com.google.android.exoplayer2.q_2.e_2 {
            override fun u(isPlaying: Boolean) {
                if (isPlaying) {
                    // The progress bar is hidden only once playback actually starts. It stays up
                    // until then, and is skipped when the caller passed null.
                    if (progressBar != null) {
                        progressBar!!.visibility = View.GONE
                    }
                }
            }

            override fun h(state: Int) {
                // 4: playback ended
                if (state == 4) {
                    // Any exception from the shake animation is logged and swallowed so it never
                    // escapes the player listener.
                    try {
                        if (button != null) {
                            YoYo.with(Techniques.Shake)
                                .duration(300)
                                .repeat(2)
                                .playOn(button)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        player?.R()
        // 1: repeat the current item
        player?.e?.setRepeatMode(1)
        player?.playWhenReady = true
    }

    fun releasePlayer() {
        if (player != null) {
            player!!.P(false)
            player!!.J()
        }
    }
}
