/*
 * Handles a tap on a trending video. It logs a click event with the video's id, then opens the
 * trending preview with the video as its argument. Any exception is caught and ignored, so a
 * failed log or navigation leaves the user on the current screen.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.home

import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import app.feature.logFragmentEvent
import app.feature.navigateTo
import app.adapters.TrendingPreviewFragmentArgs

/**
 * Xử lý click vào video trending để mở màn preview.
 */
class TrendingClickAction(
    private val fragment: NewLibraryFragment
) : (ExpertVideoItem) -> Unit {

    override fun invoke(video: ExpertVideoItem) {
        try {
            val params = hashMapOf(
                "video_id" to video.id.toString()
            )
            fragment.logFragmentEvent(
                eventName = "main_click_video_trending",
                params = params
            )

            val args = TrendingPreviewFragmentArgs(video, null).toBundle()
            fragment.navigateTo(R.id.trendingPreviewFragment, args = args)
        } catch (e: Exception) {
        }
    }
}
