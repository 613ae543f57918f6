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
 * Empty state of a list or tab: picture, title, message and one button, set from the layout
 * (emptyIcon, emptyTitle, emptyMessage, emptyButtonText). The button is hidden when it has no text.
 */
class EmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val button: Button

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.view_empty_state, this)
        button = findViewById(R.id.emptyStateButton)
        val a = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView)
        try {
            a.getDrawable(R.styleable.EmptyStateView_emptyIcon)?.let {
                findViewById<ImageView>(R.id.emptyStateIcon).setImageDrawable(it)
            }
            findViewById<TextView>(R.id.emptyStateTitle).text = a.getText(R.styleable.EmptyStateView_emptyTitle)
            findViewById<TextView>(R.id.emptyStateMessage).text = a.getText(R.styleable.EmptyStateView_emptyMessage)
            val buttonText = a.getText(R.styleable.EmptyStateView_emptyButtonText)
            button.text = buttonText
            button.visibility = if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
        } finally {
            a.recycle()
        }
    }

    fun setOnButtonClickListener(listener: () -> Unit) {
        button.setOnClickListener { listener() }
    }
}
