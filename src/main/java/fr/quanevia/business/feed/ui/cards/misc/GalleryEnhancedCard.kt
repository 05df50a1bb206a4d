/*
 * Shows a square, center-cropped content picture. On tap, it passes the bound item and a picture
 * list to the listener's onContentPictureClicked. A caller supplies the list through setPictures,
 * and null is passed until then.
 */
package fr.quanevia.business.feed.ui.cards.misc

import android.view.LayoutInflater
import android.view.ViewGroup

import butterknife.BindView
import butterknife.OnClick

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.models.items.Item
import fr.quanevia.utils.glide.GlideApp
import fr.quanevia.views.SquareImageView

import java.util.ArrayList

class GalleryEnhancedCard(parent: ViewGroup, listener: Feed.ActionListener?) : fr.quanevia.business.feed.ui.cards.Card(LayoutInflater.from(parent.context).inflate(R.layout.card_gallery_profile, parent, false), listener) {

    @BindView(R.id.contentPicture) internal lateinit var contentPicture: SquareImageView
    /**
     * onBind does not clear this list, so a reused card keeps the last list it was given.
     */
    private var pictures: ArrayList<Item>? = null

    override fun onBind(mode: CardMode) {
        // CenterCrop fills the square view and trims any overflow, and each bind reloads the
        // picture with a cross-fade.
        GlideApp.with(contentPicture.context).load(item.contentPictureUrl).transform(CenterCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(contentPicture)
    }

    @OnClick(R.id.contentPicture) fun onPictureClicked() {
        listener.onContentPictureClicked(item, pictures)
    }

    fun setPictures(pictures: ArrayList<Item>?) {
        this.pictures = pictures
    }
}
