/*
 * Turns a tap on a trending video item into navigation to the trending preview screen, passing the
 * item in the destination's argument bundle.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import app.adapters.TrendingPreviewFragmentArgs
import app.feature.navigateTo
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem

/**
 * As a function type, an instance can be passed wherever an (ExpertVideoItem) -> Unit callback is
 * expected.
 */
class TrendingItemClickListener(private val fragment: TrendingVideoListFragment) : (ExpertVideoItem) -> Unit {

    override fun invoke(item: ExpertVideoItem) {
        fragment.navigateTo(
            R.id.trendingPreviewFragment,
            TrendingPreviewFragmentArgs(item, null).toBundle()
        )
    }
}
