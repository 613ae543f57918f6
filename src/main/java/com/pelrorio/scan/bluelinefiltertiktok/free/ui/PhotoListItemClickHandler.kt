/*
 * Opens the photo screen for a tapped list item and passes the media info as that screen's
 * argument bundle; unlike the gallery handler, it logs no events.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import app.adapters.PhotoFragmentArgs
import app.feature.navigateTo
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo

class PhotoListItemClickHandler(val photoListFragment: PhotoListFragment) : (IMediaInfo) -> Unit {

    override fun invoke(mediaInfo: IMediaInfo) {
        photoListFragment.navigateTo(
            R.id.photoFragment, PhotoFragmentArgs(
                mediaInfo
            ).toBundle()
        )
    }
}
