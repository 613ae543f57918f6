/*
 * Shows LanguageSelector rows held by an AsyncListDiffer: submitList passes a new list to the
 * differ, which diffs it in the background against the shown one, and each bound row shows its
 * language's name with a tick when isCheck is set.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norridor.data.model.LanguageSelector
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/** The onboarding language list: one row per language, a tap checks that row alone. */
class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageHolder>() {
    /**
     * Rows count as the same item when their language matches, and as unchanged only when the
     * whole selector is equal.
     */
    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<LanguageSelector>() {
        override fun areItemsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector) = oldItem.language == newItem.language
        override fun areContentsTheSame(oldItem: LanguageSelector, newItem: LanguageSelector) = oldItem == newItem
    })

    class LanguageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textLanguage)
        val check: ImageView = view.findViewById(R.id.imageSelected)
    }

    fun submitList(list: List<LanguageSelector>) = differ.submitList(list)

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder =
        LanguageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        val item = differ.currentList[position]
        holder.name.text = item.language.displayName
        holder.check.visibility = if (item.isCheck) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not bind time, because the row may have moved
            // since it was bound.
            val tapped = holder.bindingAdapterPosition
            if (tapped == RecyclerView.NO_POSITION) return@setOnClickListener
            // Tapping row 2 of 4 leaves only index 2 checked. The flags are changed on the shown
            // items themselves, so the differ gets no new list, and notifyDataSetChanged is what
            // redraws every tick.
            differ.currentList.forEachIndexed { index, row -> row.isCheck = index == tapped }
            notifyDataSetChanged()
        }
    }
}
