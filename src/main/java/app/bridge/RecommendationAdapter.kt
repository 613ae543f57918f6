/*
 * Shows recommended apps in a RecyclerView, filling each row's text and images from its item and
 * opening the market page when a download control is tapped. Lists arrive through submitList, and
 * the diff callback decides which rows move or rebind. Each holder keeps the package name of the
 * item last bound to it, and its click handler reads that name.
 */
package app.bridge

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import analytics.AnalyticsLogger
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bg.recommendation.ItemRecommendedApp
import com.bumptech.glide.Glide
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.bumptech.glide.request.RequestOptions

class RecommendationAdapter : ListAdapter<ItemRecommendedApp, RecyclerView.ViewHolder> {
    private val layoutRes: Int

    constructor(layoutRes: Int) : super(DIFF_CALLBACK) {
        this.layoutRes = layoutRes
    }

    /**
     * Default row layout; RecommendationListFragment passes a vertical layout instead.
     */
    constructor() : this(layoutRes = R.layout.item_recommended_app)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view: View = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return RecommendationViewHolder(view)
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val holder = vh as RecommendationViewHolder
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.textAppTitle).text = item.title
        holder.itemView.findViewById<TextView>(R.id.textDescription).text = item.description
        holder.itemView.findViewById<TextView>(R.id.textRate).text = item.rate.toString()
        holder.itemView.findViewById<TextView>(R.id.textSize).text = item.size

        // A failed load shows ic_error_image in place of the icon, and the cover below follows the
        // same rule.
        Glide.with(holder.itemView)
            .applyDefaultRequestOptions(RequestOptions().error(R.drawable.ic_error_image))
            .load(item.iconUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.imageAvatar))

        Glide.with(holder.itemView)
            .applyDefaultRequestOptions(RequestOptions().error(R.drawable.ic_error_image))
            .load(item.coverUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.imageCover))

        // Holders are reused, so this is reset on every bind and a click opens the item shown now,
        // not the first one bound.
        holder.packageName = item.packageName
    }

    class RecommendationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var packageName: String? = null

        init {
            // buttonDownload may be absent from a layout, hence the safe call; imageDownload is
            // required, and a layout without it throws here.
            itemView.findViewById<View?>(R.id.buttonDownload)?.setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.imageDownload).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v?.id != R.id.imageDownload && v?.id != R.id.buttonDownload) return
            val ctx = v!!.context
            val pkg = this.packageName
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // If no activity can handle the link, a toast is shown instead; the analytics
                // event below is logged either way.
                intent.data = Uri.parse("market://details?id=$pkg")
                ctx.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(ctx, ctx.getString(R.string.error_message), Toast.LENGTH_SHORT).show()
            }
            AnalyticsLogger.logEvent(
                context = v!!.context,
                eventName = "event_click_download_more_app",
                params = mapOf("package_name" to (this.packageName ?: ""))
            )
        }
    }

    companion object {
        /**
         * areItemsTheSame matches on title, iconUrl, description, rate and size, not packageName,
         * so an edited title counts as a new row; areContentsTheSame uses the item's equals.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ItemRecommendedApp> = object : DiffUtil.ItemCallback<ItemRecommendedApp>() {
            override fun areContentsTheSame(oldItem: ItemRecommendedApp, newItem: ItemRecommendedApp): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: ItemRecommendedApp, newItem: ItemRecommendedApp): Boolean {
                return oldItem.title == newItem.title &&
                    oldItem.iconUrl == newItem.iconUrl &&
                    oldItem.description == newItem.description &&
                    oldItem.rate == newItem.rate &&
                    oldItem.size == newItem.size
            }
        }
    }
}
