/*
 * Callback that restarts a preview video for non-premium users by releasing the fragment's player
 * and starting it again with the given URL, player view, progress bar and view. For premium
 * accounts it does nothing.
 */
package app.adapters

import android.view.View
import android.widget.ProgressBar
import app.feature.isPremiumAccount
import com.google.android.exoplayer2.ui.PlayerView
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingPreviewFragment

/**
 * Restarts the preview playback of [videoUrl] unless the user is premium.
 */
class TrendingPlaybackAction(
    private val fragment: TrendingPreviewFragment,
    private val videoUrl: String,
    private val playerView: PlayerView,
    private val progressBar: ProgressBar,
    private val view: View
) : Function0<Unit> {
    override fun invoke() {
        if (!fragment.isPremiumAccount()) {
            fragment.videoPlayer().releasePlayer()
            fragment.videoPlayer().play(
                videoUrl,
                playerView,
                progressBar,
                view
            )
        }
    }
}
