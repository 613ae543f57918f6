/*
 * Shows each language code as a row named in that language, capitalized by that locale's rules,
 * with a check on the row matching the selected code. A tap makes that row's code the selected
 * one, redraws every row so the check moves, and then reports the code to the caller.
 */
package language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import java.util.Locale

/**
 * The language list: each row shows a language in its own name; the chosen one is checked. A tap
 * checks the row and reports its code.
 */
class LanguageAdapter(
    private val languages: List<String>,
    private var selected: String,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textLanguage)
        val check: ImageView = view.findViewById(R.id.imageSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        )

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val code = languages[position]
        val locale = Locale.forLanguageTag(code)
        // For example, "es" gives the display name "español", and replaceFirstChar with the
        // Spanish locale turns it into "Español".
        holder.name.text = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
        // INVISIBLE rather than GONE keeps the check's space, so a row's text does not shift when
        // the check moves.
        holder.check.visibility = if (code == selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            selected = code
            notifyDataSetChanged()
            onItemClick(code)
        }
    }
}
