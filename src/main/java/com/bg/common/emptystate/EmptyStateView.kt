/*
 * Builds an empty-state panel in code as a vertical, centred column of icon, title, message and
 * button, each filled from the layout attributes and hidden when its attribute is unset or empty.
 * All setup runs once in init, and afterwards only the button's click handler can be changed.
 */
package com.bg.common.emptystate

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Empty-state panel: an icon, a title, a message and an optional button, each taken from the
 * layout's esv_* attributes (a part left unset stays hidden). Screens show or hide the whole view
 * and listen to the button with [setOnButtonClickListener].
 */
class EmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The four children are created here and added in init in this order, which is also their
     * top-to-bottom order in the column.
     */
    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val messageView = TextView(context)
    private val button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // 16 dp is turned into pixels and truncated: at density 2.75 that is 44 px, used on every
        // side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)

        val a = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView, defStyleAttr, 0)
        val icon = a.getResourceId(R.styleable.EmptyStateView_esv_icon, 0)
        val title = a.getText(R.styleable.EmptyStateView_esv_title)
        val message = a.getText(R.styleable.EmptyStateView_esv_message)
        val buttonText = a.getText(R.styleable.EmptyStateView_esv_buttonText)
        // The values are copied into locals first, because the typed array must not be read after
        // recycle.
        a.recycle()

        // getResourceId returns 0 when esv_icon is unset, so 0 here means no icon and hides the
        // view.
        if (icon != 0) iconView.setImageResource(icon) else iconView.visibility = View.GONE
        titleView.gravity = Gravity.CENTER
        titleView.textSize = 16f
        titleView.setTextColor(context.getColor(R.color.colorOnBackground))
        titleView.text = title
        // isNullOrEmpty covers both an unset attribute, which reads as null, and an empty string.
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        messageView.gravity = Gravity.CENTER
        messageView.setTextColor(context.getColor(R.color.colorTextSecondary))
        messageView.text = message
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.text = buttonText
        button.visibility = if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE

        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Runs [listener] when the panel's button is tapped. */
    fun setOnButtonClickListener(listener: () -> Unit) {
        // setOnClickListener keeps a single listener, so a later call replaces the earlier one.
        button.setOnClickListener { listener() }
    }
}
