/*
 * Shows a user's profile gallery. onCreateViewHolder chooses a card by view type: an empty
 * placeholder, an add-picture tile or a media card. onBindViewHolder binds each non-header item in
 * feed mode, and it also gives each media card the full item list.
 */
package fr.quanevia.business.gallery;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.ItemsAdapter;
import fr.quanevia.business.feed.ui.cards.Card;
import fr.quanevia.business.feed.ui.cards.misc.AddPictureCard;
import fr.quanevia.business.feed.ui.cards.misc.GalleryEnhancedCard;
import fr.quanevia.business.feed.ui.cards.misc.NoItemPlaceholderCard;
import fr.quanevia.models.items.HeaderItem;
import fr.quanevia.models.items.Item;
import fr.quanevia.models.items.ItemType;

import java.util.ArrayList;

public class ProfileGalleryAdapter extends ItemsAdapter {
    public ProfileGalleryAdapter(Feed.ActionListener listener) {
        super(listener);
    }

    /**
     * viewType is compared with ItemType ordinals, and any value other than NO_ITEM or
     * ADD_PICTURE, including header types, falls through to GalleryEnhancedCard.
     */
    @Override
    public Card onCreateViewHolder(ViewGroup parent, int viewType) {
        // NO ITEM
        if (viewType == ItemType.NO_ITEM.ordinal()) {
            return new NoItemPlaceholderCard(parent, listener);
        }
        // ADD PICTURE
        else if (viewType == ItemType.ADD_PICTURE.ordinal()) {
            return new AddPictureCard(parent, listener);
        }
        // ORDINARY MEDIA ITEM
        else {
            return new GalleryEnhancedCard(parent, listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header items return before the Card cast and bind, so their holders are never bound. The
        // setPictures cast that follows needs data to be an ArrayList.
        Item item = data.get(position);
        // no binding for header items
        if (item instanceof HeaderItem) return;
        ((Card) holder).onBindViewHolder(item, Card.CardMode.FEED);
        // Give the list of items to the card
        if (holder instanceof GalleryEnhancedCard) {
            ((GalleryEnhancedCard) holder).setPictures((ArrayList<Item>) data);
        }
    }
}
