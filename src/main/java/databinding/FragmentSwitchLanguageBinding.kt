/*
 * Carries the language screen's root, banner, list, title and toolbar. The root stays private, and
 * getRoot returns it typed as RelativeLayout.
 */
package databinding

import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/**
 * Views of layout fragment_switch_language, as LanguageFragment looks them up.
 */
class FragmentSwitchLanguageBinding(
    private val rootView: RelativeLayout,
    val banner: FrameLayout,
    val recyclerView: RecyclerView,
    val title: MaterialTextView,
    val toolbar: MaterialToolbar
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
