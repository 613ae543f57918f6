package placeholder

import android.view.View
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/** The shimmering native-ad placeholder of fragment_onboarding_v2: its six grey blocks. */
class PlaceholderBinding(
    private val root: ShimmerFrameLayout,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View,
    val sixth: View
) : ViewBinding {
    override fun getRoot(): ShimmerFrameLayout = root
}
