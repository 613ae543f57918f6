/*
 * Forwards each VideoPlayerController call to a VideoPlayer. bindPlayer hands over the URL and the
 * three views to play, resume and pause pass straight through, and stop calls releasePlayer.
 */
package app.feature

import android.view.View
import android.widget.ProgressBar
import app.gaming.ui.VideoPlayerController
import app.media.ui.VideoPlayer
import com.google.android.exoplayer2.ui.PlayerView

class VideoPlayerAdapter(
        private val videoPlayer: VideoPlayer
) : VideoPlayerController {

    override fun bindPlayer(url: String, playerView: PlayerView, progressBar: ProgressBar, errorView: View) {
        videoPlayer.play(url, playerView, progressBar, errorView)
    }

    override fun resume() {
        videoPlayer.resume()
    }

    override fun pause() {
        videoPlayer.pause()
    }

    override fun stop() {
        videoPlayer.releasePlayer()
    }
}
