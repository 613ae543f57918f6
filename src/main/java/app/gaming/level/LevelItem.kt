/*
 * One adapter entry: an image resource to show and an optional level.
 */
package app.gaming.level

import com.veltelix.gaming.module.data.model.GameLevel

class LevelItem(
    val imageResId: Int,
    val level: GameLevel? = null
)
