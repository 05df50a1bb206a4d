/*
 * Adapts a list of Item objects to a RecyclerView: getItemViewType returns each item's type
 * ordinal, onCreateViewHolder turns it into a header holder, an event-details holder or a
 * CardFactory card, and binding passes the item and the shared card mode to that holder. Binding
 * position 10 posts a SecondPageRequestedEvent on EventBus, and the update helpers replace or
 * change items in place.
 */
package fr.quanevia.business.feed.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.quanevia.R;
import fr.quanevia.business.events.ui.events.EventDetailsViewHolder;
import fr.quanevia.business.feed.events.SecondPageRequestedEvent;
import fr.quanevia.business.feed.ui.cards.Card;
import fr.quanevia.business.feed.ui.cards.CardFactory;
import fr.quanevia.business.feed.ui.cards.feed.PostCard;
import fr.quanevia.business.post.ui.show.ViewHeaderHolder;
import fr.quanevia.models.Event;
import fr.quanevia.models.LiveChat;
import fr.quanevia.models.items.EventDetailsItem;
import fr.quanevia.models.items.HeaderItem;
import fr.quanevia.models.items.Item;
import fr.quanevia.models.items.ItemType;
import fr.quanevia.views.DefaultAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemsAdapter extends DefaultAdapter<Item> {
    private Card.CardMode cardMode = Card.CardMode.FEED;
    protected final Feed.ActionListener listener;

    public ItemsAdapter(Feed.ActionListener listener) {
        this.listener = listener;
    }

    public void setFrom(String from) {
        listener.setFrom(from);
    }

    /**
     * Always false here, so the footer branches below only run in a subclass that overrides it.
     */
    @Override
    public boolean hasFooter(){
        return false;
    }

    public void setCardMode(Card.CardMode mode) {
        cardMode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Header and event-details rows are built here; every other view type, UNKNOWN included,
        // goes to CardFactory.
        if (viewType == ItemType.HEADER_SECTION.ordinal()) {
            if (cardMode == Card.CardMode.CLUB_DETAILS) {
                return new ViewHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_club_header, parent, false));
            }
            return new ViewHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_header_16dp, parent, false));
        } else if (viewType == ItemType.EVENT_DETAILS.ordinal()) {
            return new EventDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_event_details, parent, false));
        }
        return CardFactory.get(parent, viewType, listener);
    }

    public void insertPostAfterHeader(Item item, int apparitionIndex) {
        // -1 picks the default slot: 2 in FEED mode, else 1, capped at the list size; with one
        // item in FEED mode, min(2, 1) = 1 appends the post. Any other index is used as given.
        if (apparitionIndex == -1) {
            // Default position is 2nd : allows header @ 1st
            if (this.cardMode == Card.CardMode.FEED) {
                apparitionIndex = 2;
            } else {
                apparitionIndex = 1;
            }
            // A shorter list takes the post at its end.
            apparitionIndex = Math.min(apparitionIndex, data.size());
        }

        data.add(apparitionIndex, item);
        notifyItemRangeInserted(apparitionIndex, 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With a payload such as updateLove's "loves", a PostCard only toggles its like; empty
        // payloads and other holders go to the superclass.
        if (payloads.size() == 0 || !(holder instanceof PostCard)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            PostCard holderView = (PostCard) holder;
            holderView.toggleLike(data.get(position));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == getItemCount() - 1 && hasFooter()) {
            // It is a footer
            ((Card)holder).onBindViewHolder(getFooter(), cardMode);
            return;
        }

        final Item item = data.get(position);

        // Fires on every bind of position 10, including rebinds.
        if (position == 10) {
            EventBus.getDefault().post(new SecondPageRequestedEvent());
        }

        // The item's class picks the cast, so it must agree with the holder built for its view
        // type.
        if (item instanceof HeaderItem) {
            // Headers have nothing to bind
        } else if (item instanceof EventDetailsItem) {
            ((EventDetailsViewHolder) holder).bind(getEvent());
        } else {
            ((Card) holder).onBindViewHolder(item, cardMode);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter() && position == getItemCount() - 1) {
            // It is a footer
            return getFooter().type.ordinal();
        }

        // A null type maps to UNKNOWN, which CardFactory turns into an UnknownCard.
        if (this.data.get(position).type == null) {
            return ItemType.UNKNOWN.ordinal();
        }

        Item item = this.data.get(position);

        return item.type.ordinal();
    }


    /***************************
     * Fetch Utils
     **************************/

    protected Event getEvent() {
        // Null here, so event-details rows bind no event unless a subclass overrides it.
        return null;
    }

    /***************************
     * Update data Utils
     **************************/

    public void updateLove(Item from) {
        // Matches by Item equality and replaces the stored entry; items not in the list are
        // ignored.
        int position = data.indexOf(from);
        if (position == -1) return;

        data.set(position, from);
        this.notifyItemChanged(position, "loves");
    }

    public void updateDataOnly(Item from) {
        int position = data.indexOf(from);
        if (position == -1) return;

        // Nothing is notified, so the row shows old content until it is next bound.
        data.set(position, from);
    }

    public void updateLiveChat(LiveChat liveChat) {
        for (Item item : data) {
            // Stops at the first item whose id equals the chat's uuid, moving its count by one
            // toward the new subscription state.
            if (item.id != null && item.id.equals(liveChat.getUuid())) {
                item.hasFollowed = liveChat.getSubscribed();
                if (liveChat.getSubscribed()) {
                    item.participantsCount++;
                } else {
                    item.participantsCount--;
                }

                this.update(item);

                break;
            }
        }
    }
}
