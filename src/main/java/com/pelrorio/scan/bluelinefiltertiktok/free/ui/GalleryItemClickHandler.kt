/*
 * Handles a tap on a gallery item by logging analytics events and opening the photo screen for
 * that item. An instance is called as a function that takes the tapped media info.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import androidx.navigation.Navigation
import app.adapters.PhotoFragmentArgs
import app.feature.logFragmentEvent
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo

class GalleryItemClickHandler(val galleryFragment: HomeGalleryFragment) : (IMediaInfo) -> Unit {

    override fun invoke(mediaInfo: IMediaInfo) {
        // The click event name depends on whether the item is a video, and both cases then log the
        // same main_action event before navigating.
        if (mediaInfo.isVideo())
            galleryFragment.logFragmentEvent("gallery_click_video")
        else
            galleryFragment.logFragmentEvent("gallery_click_image")
        galleryFragment.logFragmentEvent(
            "main_action",
            mapOf("action" to "gallery_to_photo")
        )
        Navigation.findNavController(
            galleryFragment.requireActivity(),
            R.id.nav_host_fragment_content_main
        ).navigate(
            R.id.photoFragment, PhotoFragmentArgs(
                mediaInfo
            ).toBundle(), null
        )
    }
}
