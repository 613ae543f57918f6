/*
 * Binds each OnboardingItem to a page holding an image and two texts. The title and description
 * are stored as numeric strings and are turned into resource ids, which the fragment resolves to
 * text.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norridor.data.model.OnboardingItem
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/** The onboarding pages: each shows its picture, title and description (string ids written as numbers). */
class OnboardingPagerAdapter(private val fragment: Fragment, private val items: List<OnboardingItem>) :
    RecyclerView.Adapter<OnboardingPagerAdapter.PageHolder>() {

    /**
     * The holder looks up its three views once at creation, so binding only sets their content.
     */
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageOnboarding)
        val title: TextView = view.findViewById(R.id.textOnboardingTitle)
        val description: TextView = view.findViewById(R.id.textOnboardingDescription)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(item.imageRes)
        // A null title leaves the text empty. A value that is not a number makes toInt throw.
        // getString needs the fragment to be attached to a context.
        holder.title.text = item.title?.toInt()?.let { fragment.getString(it) }
        holder.description.text = item.description?.toInt()?.let { fragment.getString(it) }
    }
}
