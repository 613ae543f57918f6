/*
 * Keeps the views of the older library screen: two RecyclerViews (recyclerView and
 * recyclerTrendingVideo), an empty-state layout, a sponsor card with its text and divider, a
 * native ad view, a toolbar and two view-all labels. It only stores what it is given, and the
 * RelativeLayout root is exposed through getRoot.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.veltelix.ads.NativeAdView

/** Views of old_fragment_library (OldLibraryFragment). */
class OldFragmentLibraryBinding(
    private val root: RelativeLayout,
    val cardSponsor: CardView,
    val dividerSponsor: View,
    val llEmptyState: LinearLayout,
    val nativeAdView: NativeAdView,
    val recyclerTrendingVideo: RecyclerView,
    val recyclerView: RecyclerView,
    val textSponsor: TextView,
    val toolbar: MaterialToolbar,
    val tvViewAll: TextView,
    val tvViewAllExpertVideo: TextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = root
}
