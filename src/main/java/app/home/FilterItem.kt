/*
 * One filter card: its filter, two drawables, and whether a tap applies the filter directly.
 */
package app.home

import androidx.annotation.DrawableRes

import com.camera.helper.module.Filter

class FilterItem(
    val filter: Filter,
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val iconRes: Int,
    val requiresPermission: Boolean = true
)
