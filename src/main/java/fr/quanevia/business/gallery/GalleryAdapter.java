/*
 * Shows gallery items with a GalleryCard for every view type. All other adapter behaviour,
 * including delete, comes from ItemsAdapter.
 */
package fr.quanevia.business.gallery;

import android.view.ViewGroup;

import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.ItemsAdapter;
import fr.quanevia.business.feed.ui.cards.Card;
import fr.quanevia.business.feed.ui.cards.misc.GalleryCard;
import fr.quanevia.models.items.Item;

public class GalleryAdapter extends ItemsAdapter {
    public GalleryAdapter(Feed.ActionListener listener) {
        super(listener);
    }

    @Override
    public Card onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so headers or placeholders would also get a GalleryCard.
        return new GalleryCard(parent, listener);
    }

    @Override
    public Item delete(Item item) {
        return super.delete(item);
    }
}
