/*
 * Fills a call-to-action row from a CallToAction and routes a tap on the whole row to the
 * adapter's listener.
 */
package fr.quanevia.business.post.ui.show

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.R
import fr.quanevia.extensions.views.load
import fr.quanevia.models.CallToAction

/** The post's call to action: its title, text and picture; a tap opens it. */
class ViewCTAHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.cta_title)
    private val description: TextView = view.findViewById(R.id.cta_description)
    private val picture: ImageView = view.findViewById(R.id.cta_picture)

    fun bind(cta: CallToAction?, listener: PostDetailAdapter.CommentsAdapterListener) {
        // A null call to action leaves the row as it was, including any click listener from an
        // earlier bind.
        if (cta == null) return
        title.text = cta.title
        description.text = cta.description
        picture.visibility = if (cta.picture == null) View.GONE else View.VISIBLE
        picture.load(cta.picture)
        // Each bind replaces the row's listener, so a recycled row opens the call to action it
        // currently shows.
        itemView.setOnClickListener { listener.onCtaClicked(cta) }
    }
}
