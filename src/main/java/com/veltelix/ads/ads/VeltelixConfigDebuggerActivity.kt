/*
 * Shows a configuration debugger screen. It inflates the layout and checks that the required views
 * exist. It then wraps the root and the radio group in ConfigDebuggerBinding and passes radio
 * selection changes to a RadioCheckListener built with this activity. configOption builds a
 * PreferenceValue from the application context on first access.
 */
package com.veltelix.ads.ads

import adsui.RadioCheckListener
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import databinding.ConfigDebuggerBinding
import androidx.viewbinding.ViewBindings
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class VeltelixConfigDebuggerActivity : AppCompatActivity() {
    /**
     * NONE means no locking, so the first access must happen on a single thread, normally the main
     * thread.
     */
    val configOption by lazy(LazyThreadSafetyMode.NONE) { PreferenceValue(this.applicationContext) }
    var binding: ConfigDebuggerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_config_debugger, null, false)
        // Bind the layout, failing with the id of the first missing view
        var missingId = R.id.tvConfigDebugger
        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvConfigDebugger) != null) {
            missingId = R.id.rgConfigDebugger
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.rgConfigDebugger)
            if (radioGroup != null) {
                missingId = R.id.rbConfigRemote
                // Both radio buttons are only checked for presence; the binding keeps just the
                // root and the group.
                if (ViewBindings.findChildViewById<RadioButton>(view, R.id.rbConfigRemote) != null) {
                    missingId = R.id.rbConfigDefault
                    if (ViewBindings.findChildViewById<RadioButton>(view, R.id.rbConfigDefault) != null) {
                        // The root of the layout must be a LinearLayout, or this cast throws.
                        val layout = view as LinearLayout
                        binding = ConfigDebuggerBinding(layout, radioGroup)
                        setContentView(layout)
                        binding!!.radioGroup.setOnCheckedChangeListener(RadioCheckListener(this))
                        // Returning here skips the throw below, which only runs when a lookup
                        // failed.
                        return
                    }
                }
            }
        }
        // If rbConfigRemote is absent, the message carries its full resource name, not the number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
