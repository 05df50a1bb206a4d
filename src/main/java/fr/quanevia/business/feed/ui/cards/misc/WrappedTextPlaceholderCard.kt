/*
 * Shows a text-only placeholder card whose message onBind chooses from the bound item's type.
 */
package fr.quanevia.business.feed.ui.cards.misc

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.models.items.ItemType

class WrappedTextPlaceholderCard(parent: ViewGroup, listener: Feed.ActionListener): Card(LayoutInflater.from(parent.context).inflate(R.layout.card_wrapped_text_placeholder, parent, false), listener) {

    @BindView(R.id.message)
    lateinit var message: TextView

    override fun onBind(mode: Card.CardMode) {
        // Only the post placeholder sets the message; any other type keeps the layout's text or
        // whatever this recycled holder showed last.
        when (item.type) {
            ItemType.LOCAL_NO_POST_PLACEHOLDER -> this.message.text = QuaneviaApplication.getInstance().resources.getString(R.string.local_placeholder_post_message)
            else -> {}
        }
    }
}
