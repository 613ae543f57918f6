/*
 * Shows a list of LevelItem entries as images in a RecyclerView and routes taps to two callbacks.
 * ListAdapter diffs each submitted list using DIFF_CALLBACK. onCreateViewHolder inflates the row
 * as an ImageView and hands both callbacks to the holder. onBindViewHolder sets the image and
 * stores the item on the holder so its click handler can read it later. A tap at adapter position
 * 0 calls onChampionClick, and a tap anywhere else passes the stored item's level to onItemClick.
 */
package app.gaming.level

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGamingLevelBinding
import com.veltelix.gaming.module.data.model.GameLevel
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import java.util.Objects

class GameLevelAdapter(
    val onItemClick: (GameLevel) -> Unit,
    val onChampionClick: () -> Unit
) : ListAdapter<LevelItem, GameLevelAdapter.LevelViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LevelItem>() {
            override fun areItemsTheSame(oldItem: LevelItem, newItem: LevelItem): Boolean {
                // Items are matched only by image resource id, so two entries that share an image
                // count as the same item during diffing.
                return oldItem.imageResId == newItem.imageResId
            }

            override fun areContentsTheSame(oldItem: LevelItem, newItem: LevelItem): Boolean {
                // LevelItem does not override equals, so this compares references, and a newly
                // built item with identical values is still treated as changed and rebound.
                return oldItem == newItem
            }
        }
    }

    class LevelViewHolder(val binding: ItemGamingLevelBinding,
                          val onItemClick: (GameLevel) -> Unit,
                          val onChampionClick: () -> Unit) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        var item: LevelItem? = null
        init {
            binding.root.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            // The first position is the champion entry; the rest are levels.
            if (absoluteAdapterPosition == 0) {
                onChampionClick()
                return
            }
            // Entries without a level do nothing when tapped, unless they sit at position 0.
            item?.let { item ->
                item.level?.let {
                    onItemClick(it)
                }
            }
        }

    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
           val item = getItem(position)
           // The binding's root is the ImageView created in onCreateViewHolder.
           holder.binding.root.setImageResource(item.imageResId)
           // This must be set on every bind because holders are reused and onClick reads it.
           holder.item = item
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gaming_level, parent, false)
        Objects.requireNonNull(view, "rootView")
        // This cast throws ClassCastException if the layout's root is not an ImageView.
        val imageView = view as ImageView
        return LevelViewHolder(
            ItemGamingLevelBinding(imageView),
            onItemClick,
            onChampionClick
        )
    }
}
