/*
 * Holds only nested types: a scroll-state enum and two callback interfaces. Neither interface has
 * default methods, so every implementer of ActionListener must supply all of its methods, and
 * every implementer of EventListener must supply all four of its callbacks.
 */
package fr.quanevia.business.feed.ui;

import java.util.ArrayList;

import fr.quanevia.enums.FeedMode;
import fr.quanevia.models.CarouselItem;
import fr.quanevia.models.Testing;
import fr.quanevia.models.items.Item;

/**
 * The contracts of the older feed: what a card reports when it is tapped ({@link ActionListener}, handled by
 * {@link ItemActionHandler}), what the list reports while it scrolls ({@link EventListener}, handled by the
 * {@link FeedPresenter}), and the direction of the scroll ({@link ScrollEvent}).
 */
public interface Feed {

    /**
     * SCROLL_IDLE is a value of its own rather than the absence of one, so a listener learns when
     * scrolling stops as well as which way it went.
     */
    enum ScrollEvent {
        SCROLL_UP, SCROLL_DOWN, SCROLL_IDLE
    }

    interface EventListener {
        void onRefresh();

        void onTopReached();

        void onBottomReached();

        void onScrollEvent(ScrollEvent event);
    }

    interface ActionListener {
        void setFrom(String from);

        void onItemClicked(Item item);

        void onItemCtaClicked(Item item);

        void onItemTagClicked(Item item, String tag);

        void unfollowClicked(Item item);

        void onFollowUserClicked(Item item, String userId);

        void followClicked(Item item);

        void bookmarkedClicked(Item item);

        void unbookmarkedClicked(Item item);

        void reportClicked(Item item);

        void deleteClicked(Item item);

        void blockClicked(Item item);

        void onUserInformationClicked(Item item);

        /**
         * pictures carries the set of pictures to page through. PostCard passes null here, so an
         * implementer has to accept a null list.
         */
        void onContentPictureClicked(Item item, ArrayList<Item> pictures);

        /**
         * mustDisplayKeyboard tells whether the comments open with the keyboard raised. PostCard
         * passes true from both its comment icon and its answer button.
         */
        void onCommentClicked(Item item, boolean mustDisplayKeyboard);

        void onLikedClicked(Item item);

        void onUnlikedClicked(Item item);

        void onClubClicked(String id);

        void onTopicClicked(String uuid);

        void onCreateEventClicked(Item item);

        void onCreatePOIClicked(Item item);

        void onCreateLocalClubClicked(Item item);

        void onOpenEventOnMap(Item item, String origin);

        void gameRulesClicked(Item item);

        /**
         * Carries both the card's Item and the entry tapped inside its carousel.
         */
        void onCarouselItemClicked(Item item, CarouselItem carouselItem);

        void onFeedModeSelected(FeedMode newMode);

        void onFilterFeedModeClicked();

        void onFeedSettingsClicked();

        void onTestingClicked(Testing testing);

        void onTestingInCarouselLikedClicked(Testing testing, Item item);

        void onTestingInCarouselUnlikedClicked(Testing testing, Item item);

        void onUserClicked(String id);

        void blockFromClub(Item item, String clubId);
    }
}
