package app.inject

import org.koin.core.parameter.ParametersHolder
import app.feature.VideoPlayerAdapter
import org.koin.core.scope.Scope
import app.media.ui.VideoPlayer
import api.TokenProvider
import org.koin.android.ext.koin.androidContext

/**
 * Needs an Android context in the scope and a resolvable TokenProvider; the player goes inside
 * the adapter.
 */
internal val PageLoaderDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    val videoPlayer = VideoPlayer(viewModelAdapter.androidContext(), viewModelAdapter.get(TokenProvider::class))
    VideoPlayerAdapter(videoPlayer = videoPlayer)
}
