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

class VeltelixConfigDebuggerActivity : AppCompatActivity() {
    val lazyValue by lazy(LazyThreadSafetyMode.NONE) { PreferenceValue(this.applicationContext) }
    var binding: ConfigDebuggerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root itself becomes the content view below.
        val view = layoutInflater.inflate(2131558428, null, false)
        // Bind the layout, failing with the id of the first missing view
        var missingId = 2131362834
        if (ViewBindings.findChildViewById<TextView>(view, 2131362834) != null) {
            missingId = 2131362843
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, 2131362843)
            if (radioGroup != null) {
                missingId = 2131362846
                if (ViewBindings.findChildViewById<RadioButton>(view, 2131362846) != null) {
                    missingId = 2131362847
                    if (ViewBindings.findChildViewById<RadioButton>(view, 2131362847) != null) {
                        // Assumes the layout root is a LinearLayout; any other root type throws
                        // ClassCastException here.
                        val layout = view as LinearLayout
                        binding = ConfigDebuggerBinding(layout, radioGroup)
                        setContentView(layout)
                        binding!!.radioGroup.setOnCheckedChangeListener(RadioCheckListener(this))
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of that failed
        // lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
