package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.veltelix.ads.NativeAdView

/**
 * Views of common_language_fragment: the language list, the apply controls ([button]), the native
 * ad with its loading placeholder ([shimmer]) and the banner slot.
 */
class CommonLanguageBinding(
    private val root: ConstraintLayout,
    val recycler: RecyclerView,
    val button: ApplyButtons,
    val nativeAd: NativeAdView,
    val shimmer: Placeholder,
    val banner: FrameLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root

    /** Tick icons (inactive, active) or the apply button, whichever the config picks. */
    class ApplyButtons(val icTickUnActive: View, val icTickActive: View, val btnCommonApplyLanguage: View)

    class Placeholder(val root: View)

    companion object {
        fun inflate(inflater: LayoutInflater): CommonLanguageBinding {
            val view = inflater.inflate(R.layout.common_language_fragment, null, false) as ConstraintLayout
            return CommonLanguageBinding(
                view,
                view.findViewById(R.id.recycler),
                ApplyButtons(
                    view.findViewById(R.id.icTickUnActive),
                    view.findViewById(R.id.icTickActive),
                    view.findViewById(R.id.btnCommonApplyLanguage)
                ),
                view.findViewById(R.id.nativeAd),
                Placeholder(view.findViewById(R.id.shimmer)),
                view.findViewById(R.id.banner)
            )
        }
    }
}
