package music

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * The camera's background song: one MediaPlayer the camera screen sets a song on (prepared
 * asynchronously, looping). [pendingStart] says playback is wanted: set when the song is prepared
 * and started, cleared when the screen stops it, so a resume restarts only a wanted song.
 */
class BackgroundMusicPlayer(val context: Context) : MediaPlayer.OnPreparedListener {
    val player: MediaPlayer = MediaPlayer().apply {
        setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
    }

    var pendingStart: Boolean = false

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        pendingStart = true
        mediaPlayer.start()
    }
}
