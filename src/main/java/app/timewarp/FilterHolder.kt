/*
 * Holds the app-wide filter choice that TimeWarpRecorder.currentEffects reads, and maps string
 * keys to Filter values, with unknown keys giving WATERFALL.
 */
package app.timewarp

import com.camera.helper.module.Filter

object FilterHolder {
    fun parseFilter(key: String): Filter {
        return when (key) {
            "timewarp1" -> Filter.TIME_WARP_1
            "timewarp2" -> Filter.TIME_WARP_2
            else -> Filter.WATERFALL
        }
    }

    var currentFilter: Filter = Filter.TIME_WARP_1
}
