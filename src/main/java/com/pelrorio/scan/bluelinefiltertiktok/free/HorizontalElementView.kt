/*
 * Inflates a layout with a text view and an icon image into this horizontal LinearLayout. It then
 * copies the title, icon tint and icon drawable from XML attributes into properties whose setters
 * push each value onto the matching child view.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class HorizontalElementView : LinearLayout {

    var title: CharSequence? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.textView)?.text = value
        }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs,
        0,
        0
    ) {
        // Inflation must come before the attribute reads below, because each property setter finds
        // its child view by id and would otherwise update nothing.
        inflate(context, R.layout.horizontal_element_view, this)

        context.obtainStyledAttributes(attrs, R.styleable.HorizontalElementView)
            .apply {
                try {
                    // index 2: title text
                    if (hasValue(2)) {
                        title = getText(2)
                    }

                    // index 0: icon background tint
                    if (hasValue(0)) {
                        iconBackgroundTint =
                            getColor(0, -1)
                    }

                    // index 1: icon drawable
                    if (hasValue(1)) {
                        iconSrc = getDrawable(1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Recycled in finally so the typed array is returned even when one of the
                    // reads throws.
                    recycle()
                }
            }
    }

    /**
     * The null initializer writes the backing field directly and runs before the constructor body,
     * so it does not undo a tint applied from XML. Assigning null later leaves the current tint on
     * the icon.
     */
    var iconBackgroundTint: Int? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<ImageView>(R.id.icon)?.backgroundTintList = value.run {  ColorStateList.valueOf(this)  }
            }
        }

    var iconSrc: Drawable? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<ImageView>(R.id.icon)?.setImageDrawable(value)
            }
        }
}
