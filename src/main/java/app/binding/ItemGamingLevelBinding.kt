package app.binding

import android.widget.ImageView

/**
 * item_gaming_level: the row is one ImageView, both the click target and the level image.
 */
class ItemGamingLevelBinding(val root: ImageView)
