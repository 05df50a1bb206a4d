/*
 * Displays one content picture for a gallery feed entry, loading item.contentPictureUrl with Glide
 * and a cross-fade. Taps on the picture go to the contentPictureListener inherited from Card. No
 * crop transform is applied, so the ImageView's own scale type decides the framing.
 */
package fr.quanevia.business.feed.ui.cards.misc

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import butterknife.BindView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.utils.glide.GlideApp

class GalleryCard(parent: ViewGroup, listener: Feed.ActionListener) : fr.quanevia.business.feed.ui.cards.Card(LayoutInflater.from(parent.context).inflate(R.layout.card_gallery, parent, false), listener) {

    @BindView(R.id.contentPicture) internal lateinit var contentPicture: ImageView

    override fun onBind(mode: CardMode) {
        GlideApp.with(contentPicture.context).load(item.contentPictureUrl).transition(DrawableTransitionOptions.withCrossFade()).into(contentPicture)
        contentPicture.setOnClickListener { contentPictureListener() }
    }
}
