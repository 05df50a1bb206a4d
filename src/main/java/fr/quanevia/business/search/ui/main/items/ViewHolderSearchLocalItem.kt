/*
 * Styles one card of the local row from a type string and reports taps on the whole card back to
 * the listener with that same string. bind stores the listener, installs the click handler, then
 * picks the icon, label, background and margin by type. "posts" and any unknown string share the
 * else branch.
 */
package fr.quanevia.business.search.ui.main.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.business.topics.topics.DiscoverAdapter
import fr.quanevia.extensions.views.set
import fr.quanevia.extensions.views.setMargin

class ViewHolderSearchLocalItem(view: View) : RecyclerView.ViewHolder(view) {

    /* Bind views */

    @BindView(R.id.card)
    lateinit var card: CardView

    @BindView(R.id.icon)
    lateinit var icon: ImageView

    @BindView(R.id.text)
    lateinit var text: TextView


    /**
     * Read inside the click handler at tap time instead of captured, so a later bind with another
     * listener takes effect.
     */
    lateinit var listener: DiscoverAdapter.SearchLocalListener


    /* Bind view */

    init {
        // Fills card, icon and text from the inflated view, and they stay uninitialised until this
        // runs.
        ButterKnife.bind(this, view)
    }


    /* Bind data */

    fun bind(listener: DiscoverAdapter.SearchLocalListener, viewType: String) {
        this.listener = listener

        // Replaced on every bind, so a recycled holder reports the type of its current position,
        // not an earlier one.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@ViewHolderSearchLocalItem.listener.onOpenLocalClicked(viewType)
            }
        })

        when (viewType) {
            "pois" -> {
                icon.set(R.drawable.ic_local)
                text.setText(R.string.tab_title_places)
                card.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_search_local_pois)
                // "pois" passes the margin dimension as both the first and third argument, while
                // the other types pass it only first. Because SearchLocalAdapter places "pois" at
                // position 3, only the last card gets the third-argument spacing.
                card.setMargin(itemView.resources.getDimensionPixelSize(R.dimen.search_local_item_margin), 0, itemView.resources.getDimensionPixelSize(R.dimen.search_local_item_margin), 0)
            }
            "moms" -> {
                icon.set(R.drawable.ic_mom)
                text.setText(R.string.tab_title_moms)
                card.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_search_local_moms)
                card.setMargin(itemView.resources.getDimensionPixelSize(R.dimen.search_local_item_margin), 0, 0, 0)
            }
            "events" -> {
                icon.set(R.drawable.ic_calendar)
                text.setText(R.string.tab_title_events)
                card.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_search_local_events)
                card.setMargin(itemView.resources.getDimensionPixelSize(R.dimen.search_local_item_margin), 0, 0, 0)
            }
            else -> {
                icon.set(R.drawable.ic_post)
                text.setText(R.string.tab_title_posts)
                card.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_search_local_conversations)
                card.setMargin(itemView.resources.getDimensionPixelSize(R.dimen.search_local_item_margin), 0, 0, 0)
            }
        }
    }

}
