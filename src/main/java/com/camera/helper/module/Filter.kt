/*
 * Lists the filter screen entries, each holding a header string and a title string resource; 0 in
 * either slot means that entry has no string there.
 */
package com.camera.helper.module

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.pelrorio.scan.bluelinefiltertiktok.free.R

@Keep
enum class Filter(
    @StringRes
    val headerSrc: Int,
    val title: Int
) {
    TRENDING(R.string.header_trending, 0),
    TIME_WARP_1(R.string.header_tw_1, R.string.filter_warp_1),
    TIME_WARP_2(R.string.header_tw_2, R.string.filter_warp_2),
    WATERFALL(R.string.header_tw_wf, R.string.filter_waterfall),
    WATER_REFLECTION(0, R.string.filter_water_refl),
    BLUR_LAGGING(0, R.string.filter_blur_lagging),
    GALLERY(R.string.header_gallery, 0),
}
