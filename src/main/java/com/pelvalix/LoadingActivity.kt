/*
 * Inflates a full-screen layout, checks that its required text view exists, shows it and then
 * sets window flags.
 */
package com.pelvalix

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

class LoadingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558430, null, false)
        val layout = view as ConstraintLayout
        // Fails at once, naming the missing view's resource, so a layout without this text view
        // never reaches setContentView.
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363102) == null) {
            val resourceName = view.resources.getResourceName(2131363102)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        setContentView(layout)
        window.setFlags(512, 512)
    }
}
