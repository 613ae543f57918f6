/*
 * Inflates a full-screen layout, checks that its required text view exists, shows it and then
 * sets window flags.
 */
package com.pelvalix

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class LoadingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_loading, null, false)
        val layout = view as ConstraintLayout
        // Fails at once, naming the missing view's resource, so a layout without this text view
        // never reaches setContentView.
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLoading) == null) {
            val resourceName = view.resources.getResourceName(R.id.tvLoading)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        setContentView(layout)
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
}
