/*
 * Feed card for an advertisement item. It inflates card_advertisement into the parent and fills a
 * round profile image, a centre-cropped content image and three text fields from the bound item.
 * Any tap on the whole card goes to the call-to-action listener.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed.ActionListener
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.extensions.views.IVUtils

class AdvertisementCard(parent: ViewGroup, listener: ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_advertisement, parent, false), listener) {

    @BindView(R.id.description)
    lateinit var description: TextView
    @BindView(R.id.picture)
    lateinit var picture: ImageView
    @BindView(R.id.profilePicture)
    lateinit var profilePicture: ImageView
    @BindView(R.id.subtitle)
    lateinit var subtitle: TextView
    @BindView(R.id.title)
    lateinit var title: TextView

    /**
     * Every view is set from the current item on each bind, so a recycled card never keeps a
     * previous item's text; mode is not used here.
     */
    override fun onBind(mode: CardMode) {
        IVUtils.loadCircle(profilePicture, item.picture)
        IVUtils.loadCenterCrop(picture, item.contentPictureUrl)
        title.text = item.title
        subtitle.text = item.subtitle
        description.text = item.description

        setListeners()
    }

    private fun setListeners() {
        itemView.setOnClickListener(ctaListener(null))
    }
}
