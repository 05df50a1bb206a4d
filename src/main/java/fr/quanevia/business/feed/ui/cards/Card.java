/*
 * Base RecyclerView holder for feed cards: the constructor binds Butter Knife views and stores the
 * listener, onBindViewHolder stores the item before calling the subclass's onBind, and the
 * listener factories report that stored item on click.
 */
package fr.quanevia.business.feed.ui.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.models.items.Item;

public abstract class Card extends RecyclerView.ViewHolder {
    public Item item;
    protected final Feed.ActionListener listener;

    public Card(final View view, Feed.ActionListener listener) {
        super(view);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * The item is set first because onBind and the click listeners read it.
     */
    public void onBindViewHolder(Item postItem, CardMode cardMode) {
        item = postItem;
        onBind(cardMode);
    }

    public abstract void onBind(CardMode cardMode);

    protected View.OnClickListener clickListener() {
        return view -> listener.onItemClicked(item);
    }

    /**
     * The query, when not null, is added to the item at click time, before the listener is told.
     */
    protected View.OnClickListener ctaListener(final String query) {
        return view -> {
            if (query != null) {
                item.addQueryExtra(query);
            }

            listener.onItemCtaClicked(item);
        };
    }

    protected View.OnClickListener contentPictureListener() {
        return view -> listener.onContentPictureClicked(item, null);
    }

    public enum CardMode {
        FEED,
        CLUB,
        CLUB_DETAILS,
        EVENT_DETAILS,
        PROFILE_DETAILS,
        BOOKMARK
    }
}
