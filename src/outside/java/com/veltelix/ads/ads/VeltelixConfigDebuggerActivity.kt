package com.veltelix.ads.ads

import adsui.RadioCheckListener
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import databinding.ConfigDebuggerBinding
import lazyutil.lazyFast
import viewutil.ViewFinder

class VeltelixConfigDebuggerActivity : AppCompatActivity() {
    private val lazyValue by lazyFast { PreferenceValue(this.applicationContext) }
    private var binding: ConfigDebuggerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root itself becomes the content view below.
        val view = layoutInflater.inflate(2131558428, null, false)
        // Bind the layout, failing with the id of the first missing view
        var missingId = 2131362834
        if (ViewFinder.findChildViewById<TextView>(2131362834, view) != null) {
            missingId = 2131362843
            val radioGroup = ViewFinder.findChildViewById<RadioGroup>(2131362843, view)
            if (radioGroup != null) {
                missingId = 2131362846
                if (ViewFinder.findChildViewById<RadioButton>(2131362846, view) != null) {
                    missingId = 2131362847
                    if (ViewFinder.findChildViewById<RadioButton>(2131362847, view) != null) {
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
