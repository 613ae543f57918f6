package databinding

import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding

/** Views of the ad config debugger layout that VeltelixConfigDebuggerActivity keeps. */
class ConfigDebuggerBinding(private val root: LinearLayout, val radioGroup: RadioGroup) : ViewBinding {
    override fun getRoot(): LinearLayout = root
}
