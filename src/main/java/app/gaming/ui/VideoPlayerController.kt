/*
 * Contract for binding a URL to a PlayerView with loading and overlay views, then resuming,
 * pausing or stopping playback.
 */
package app.gaming.ui

import android.view.View
import android.widget.ProgressBar
import com.google.android.exoplayer2.ui.PlayerView

interface VideoPlayerController {
    fun bindPlayer(url: String, playerView: PlayerView, loadingIndicator: ProgressBar, overlayIcon: View)
    fun resume()
    fun stop()
    fun pause()
}
