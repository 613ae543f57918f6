/*
 * Navigation arguments for the trending preview: an optional trending item and an optional video
 * URL. They are written to and read from a Bundle under the keys "trendingItem" and "videoUrl".
 * The item is stored as Parcelable or Serializable depending on what its class implements, and the
 * URL as a plain string. Both values may be null, but fromBundle still requires both keys to be
 * present.
 */
package app.adapters

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import java.io.Serializable

data class TrendingPreviewFragmentArgs(
    val trendingItem: ExpertVideoItem?,
    val videoUrl: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ExpertVideoItem::class.java)) {
            result.putParcelable("trendingItem", this.trendingItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ExpertVideoItem::class.java)) {
            result.putSerializable("trendingItem", this.trendingItem as Serializable?)
        } else {
            throw UnsupportedOperationException(ExpertVideoItem::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString stores a null URL as a present key, so the containsKey check in fromBundle
        // still passes for it.
        result.putString("videoUrl", this.videoUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrendingPreviewFragmentArgs {
            val trendingItem: ExpertVideoItem?
            bundle.setClassLoader(TrendingPreviewFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("trendingItem")) {
                throw IllegalArgumentException("Required argument \"trendingItem\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(ExpertVideoItem::class.java) || Serializable::class.java.isAssignableFrom(
                    ExpertVideoItem::class.java
                )
            ) {
                // There is no null check here, so a key that is present but holds null yields a
                // null trendingItem.
                trendingItem = bundle.get("trendingItem") as ExpertVideoItem?
            } else {
                throw UnsupportedOperationException(ExpertVideoItem::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (!bundle.containsKey("videoUrl")) {
                throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue")
            }
            return TrendingPreviewFragmentArgs(trendingItem, bundle.getString("videoUrl"))
        }
    }
}
