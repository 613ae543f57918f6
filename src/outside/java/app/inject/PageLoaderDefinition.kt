package app.inject

import el.ParametersHolder
import app.feature.VideoPlayerAdapter
import hl.Scope
import app.media.ui.VideoPlayer
import tf.ApiServiceClient
import services.loader.androidContext

/**
 * Needs an Android context in the scope and a resolvable ApiServiceClient; the player goes inside
 * the adapter.
 */
internal val PageLoaderDefinition = { viewModelAdapter: Scope, qualifier: ParametersHolder ->
    val videoPlayer = VideoPlayer(viewModelAdapter.androidContext(), viewModelAdapter.get(ApiServiceClient::class, null, null))
    VideoPlayerAdapter(videoPlayer = videoPlayer)
}
