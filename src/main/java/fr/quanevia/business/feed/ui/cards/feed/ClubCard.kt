/*
 * Fills a club card with the item's picture, title, member and post counts, first topic and
 * elapsed time. A tap anywhere on the card forwards the item to the listener's onItemClicked.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.utils.DateUtils

class ClubCard(parent: ViewGroup, listener: Feed.ActionListener)
    : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_club, parent, false), listener) {

    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.name) lateinit var name: TextView
    @BindView(R.id.membersCounts) lateinit var membersCounts: TextView
    @BindView(R.id.postsCounts) lateinit var postsCounts:TextView
    @BindView(R.id.topicLayout) lateinit var topicLayout:LinearLayout
    @BindView(R.id.topic) lateinit var topic:TextView
    @BindView(R.id.elapsedTime) lateinit var elapsedTime:TextView

    override fun onBind(mode: Card.CardMode) {
        IVUtils.loadCenterCrop(picture, item.picture)
        name.text = item.title
        // When participantsCount is null, this text is not assigned in this bind.
        if (item.participantsCount != null) membersCounts.text = item.participantsCount.toString()
        postsCounts.text = item.commentsCount.toString()

        // The topic row is shown only when the item has at least one topic, and it hides
        // otherwise.
        if (!item.topics.isEmpty()) {
            topicLayout.visibility = View.VISIBLE
            // firstEntry returns the entry with the lowest key, so with several topics only that
            // one is displayed.
            topic.text = item.topics.firstEntry().value
        } else {
            topicLayout.visibility = View.GONE
        }

        if (item.createdAt == null || item.createdAt != 0.toLong()) elapsedTime.text = DateUtils.formatLastActive(item.createdAt)

        itemView.setOnClickListener { listener.onItemClicked(item) }
    }
}
