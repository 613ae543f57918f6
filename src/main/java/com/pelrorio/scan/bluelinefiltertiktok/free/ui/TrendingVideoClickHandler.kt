/*
 * Handles a tap on a trending video by logging two analytics events that carry the video id, then
 * opens the trending preview screen with that video.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import androidx.navigation.Navigation
import app.adapters.TrendingPreviewFragmentArgs
import app.feature.logFragmentEvent
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem

class TrendingVideoClickHandler(val libraryFragment: NewLibraryFragment) :
    (ExpertVideoItem) -> Unit {

    override fun invoke(expertVideo: ExpertVideoItem) {
        try {
            libraryFragment.logFragmentEvent(
                "main_click_video_trending", mapOf("video_id" to expertVideo.id.toString())
            )
            libraryFragment.logFragmentEvent(
                "main_action", mapOf("video_id" to expertVideo.id.toString())
            )
            Navigation.findNavController(
                libraryFragment.requireActivity(),
                R.id.nav_host_fragment_content_main
            ).navigate(
                R.id.trendingPreviewFragment,
                TrendingPreviewFragmentArgs(expertVideo, null).toBundle(),
                null
            )

        } catch (ex: Exception) {
        }
    }
}
