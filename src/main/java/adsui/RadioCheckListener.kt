package adsui

import android.widget.RadioGroup
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity

/** Stores the config option checked in the debugger's radio group (its position in the group). */
class RadioCheckListener(private val activity: VeltelixConfigDebuggerActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        activity.configOption.value = group.indexOfChild(group.findViewById(checkedId))
    }
}
