package fr.quanevia.business.feed.ui;

import java.util.ArrayList;
import java.util.List;

import fr.quanevia.models.LiveChat;
import fr.quanevia.models.items.Item;

/**
 * The older feed's model-view-presenter contract: a {@link Model} fetches pages of items and hands them to its
 * {@link Presenter}, which passes them to the {@link View} (FeedView).
 */
public interface FeedMvp {

    interface View {
        void setFrom(String from);

        void onInitialItemsFetched(List<Item> itemList);

        void onMoreItemsFetched(List<Item> itemList);

        void refreshing();

        void onNoConnexion();

        void onDefaultConnexionError();

        void showAccessToTop();

        void hideAccessToTop();

        void scrollIdle();

        void updateLiveChat(LiveChat liveChat);
    }

    interface Presenter {
        void onSetInitialItems(ArrayList<Item> items);

        void onItemsReceived(ArrayList<Item> items);

        void onNoConnexion();

        void onDefaultError();
    }

    interface Model {
        /** Fetches the first page again, from the start. */
        void getFirstItems();

        /** Fetches the next page. */
        void getMore();

        /** Whether a post the user creates is inserted in this feed. */
        boolean doInsert();

        /** Where such a post goes (after the headers the model puts first). */
        int getItemInsertionPosition();
    }
}
