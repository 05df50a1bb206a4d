/*
 * Maps a RecyclerView view type, which is an ItemType ordinal, to the Card subclass that renders
 * it, each built with the parent and the shared action listener. get tests the types one branch at
 * a time and falls back to UnknownCard, and isValid tells UNKNOWN apart from every other type.
 * Several item types share one card class.
 */
package fr.quanevia.business.feed.ui.cards;

import android.view.ViewGroup;

import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.cards.feed.AdvertisementCard;
import fr.quanevia.business.feed.ui.cards.feed.AskForGeolocationCard;
import fr.quanevia.business.feed.ui.cards.feed.CanvasCard;
import fr.quanevia.business.feed.ui.cards.feed.CarouselCard;
import fr.quanevia.business.feed.ui.cards.feed.ClubCard;
import fr.quanevia.business.feed.ui.cards.feed.CreatePostCard;
import fr.quanevia.business.feed.ui.cards.feed.CreatePostSmallCard;
import fr.quanevia.business.feed.ui.cards.feed.EditMaternityCard;
import fr.quanevia.business.feed.ui.cards.feed.EditProfileCard;
import fr.quanevia.business.feed.ui.cards.feed.GameCard;
import fr.quanevia.business.feed.ui.cards.feed.JoinClubCard;
import fr.quanevia.business.feed.ui.cards.feed.LiveChatCard;
import fr.quanevia.business.feed.ui.cards.feed.PostCard;
import fr.quanevia.business.feed.ui.cards.feed.RatingCard;
import fr.quanevia.business.feed.ui.cards.feed.TestingsCarouselCard;
import fr.quanevia.business.feed.ui.cards.local.CreateEventCard;
import fr.quanevia.business.feed.ui.cards.local.CreateLocalClubCard;
import fr.quanevia.business.feed.ui.cards.local.CreatePOICard;
import fr.quanevia.business.feed.ui.cards.local.EventCard;
import fr.quanevia.business.feed.ui.cards.local.MomCard;
import fr.quanevia.business.feed.ui.cards.local.POICard;
import fr.quanevia.business.feed.ui.cards.misc.ActivitiesEmptyCard;
import fr.quanevia.business.feed.ui.cards.misc.DropdownFilterCard;
import fr.quanevia.business.feed.ui.cards.misc.EmptyCard;
import fr.quanevia.business.feed.ui.cards.misc.NoItemPlaceholderCard;
import fr.quanevia.business.feed.ui.cards.misc.PlaceholderCard;
import fr.quanevia.business.feed.ui.cards.misc.RecommendedFeedSettingsCard;
import fr.quanevia.business.feed.ui.cards.misc.UnknownCard;
import fr.quanevia.business.feed.ui.cards.misc.WrappedTextPlaceholderCard;
import fr.quanevia.business.feed.ui.cards.survey.SurveyCard;
import fr.quanevia.models.items.ItemType;

import java.util.Arrays;

/**
 * Holds only static methods; no state is kept between calls.
 */
public class CardFactory {

    /**
     * The first matching branch wins, and since enum ordinals are distinct each view type reaches
     * exactly one branch; parent and listener go unchanged to the chosen card's constructor.
     */
    public static Card get(ViewGroup parent, int viewType, Feed.ActionListener listener) {
        // These twelve post-like types all render as a PostCard, the holder ItemsAdapter checks
        // for when a "loves" payload arrives. The list is rebuilt on each call, and contains
        // compares the boxed viewType by Integer equality, so any of the twelve ordinals selects
        // this branch.
        if (Arrays.asList(ItemType.POST.ordinal(),
                            ItemType.LOCAL.ordinal(),
                            ItemType.CLUB_POST.ordinal(),
                            ItemType.EVENT_POST.ordinal(),
                            ItemType.AROUND.ordinal(),
                            ItemType.UNANSWERED.ordinal(),
                            ItemType.FOLLOWING.ordinal(),
                            ItemType.MINE.ordinal(),
                            ItemType.SAME.ordinal(),
                            ItemType.BEST.ordinal(),
                            ItemType.PICTURE.ordinal(),
                            ItemType.LIVE.ordinal()
                            ).contains(viewType)) {
            return new PostCard(parent, listener);
        } else if (viewType == ItemType.EDIT_PROFILE.ordinal()){
            return new EditProfileCard(parent, listener);
        } else if (viewType == ItemType.ASK_FOR_GEOLOCATION.ordinal()) {
            return new AskForGeolocationCard(parent, listener);
        } else if (viewType == ItemType.ADVERTISEMENT.ordinal()) {
            // ADVERTISEMENT shares AdvertisementCard with VERSION below.
            return new AdvertisementCard(parent, listener);
        } else if (viewType == ItemType.LIVE_CHAT_ANNOUNCEMENT.ordinal()) {
            return new LiveChatCard(parent, listener);
        } else if (viewType == ItemType.RATING.ordinal()) {
            // RATING and RATE_VERSION below both build a RatingCard.
            return new RatingCard(parent, listener);
        } else if (viewType == ItemType.RATE_VERSION.ordinal()) {
            return new RatingCard(parent, listener);
        } else if (viewType == ItemType.VERSION.ordinal()) {
            // VERSION reuses AdvertisementCard rather than a card of its own.
            return new AdvertisementCard(parent, listener);
        } else if (viewType == ItemType.NO_ITEM.ordinal()) {
            return new NoItemPlaceholderCard(parent, listener);
        } else if (viewType == ItemType.EDIT_MATERNITY.ordinal()) {
            return new EditMaternityCard(parent, listener);
        } else if (viewType == ItemType.EMPTY.ordinal()) {
            return new EmptyCard(parent, listener);
        } else if (viewType == ItemType.DROPDOWN_FILTER.ordinal()) {
            return new DropdownFilterCard(parent, listener);
        } else if (viewType == ItemType.RECOMMENDED_FEED_SETTINGS.ordinal()) {
            return new RecommendedFeedSettingsCard(parent, listener);
        } else if (viewType == ItemType.CANVAS.ordinal()) {
            return new CanvasCard(parent, listener);
        }  else if (viewType == ItemType.CAROUSEL.ordinal()) {
            return new CarouselCard(parent, listener);
        }  else if (viewType == ItemType.TESTINGS_CAROUSEL.ordinal()) {
            return new TestingsCarouselCard(parent, listener);
        } else if (viewType == ItemType.CREATE_POST.ordinal()) {
            // CREATE_POST gets the full card; the small variants below get CreatePostSmallCard.
            return new CreatePostCard(parent, listener);
        } else if (viewType == ItemType.SMALL_CREATE_POST.ordinal() || viewType == ItemType.SMALL_CREATE_POST_LOCAL.ordinal()) {
            // Both the general and the local small create-post types share CreatePostSmallCard.
            return new CreatePostSmallCard(parent, listener);
        } else if (viewType == ItemType.JOIN_CLUB.ordinal()) {
            return new JoinClubCard(parent, listener);
        } else if (viewType == ItemType.CLUB.ordinal()) {
            return new ClubCard(parent, listener);
        } else if (viewType == ItemType.NO_ACTIVITIES.ordinal()) {
            return new ActivitiesEmptyCard(parent, listener);
        } else if (viewType == ItemType.EVENT.ordinal()) {
            return new EventCard(parent, listener);
        } else if (viewType == ItemType.MOM.ordinal()) {
            return new MomCard(parent, listener);
        } else if (viewType == ItemType.POI.ordinal()) {
            return new POICard(parent, listener);
        } else if (viewType == ItemType.CREATE_EVENT.ordinal()) {
            return new CreateEventCard(parent, listener);
        } else if (viewType == ItemType.CREATE_POI.ordinal()) {
            return new CreatePOICard(parent, listener);
        } else if (viewType == ItemType.CREATE_LOCAL_CLUB.ordinal()) {
            return new CreateLocalClubCard(parent, listener);
        } else if (viewType == ItemType.LOCAL_NO_EVENT_PLACEHOLDER.ordinal() ||
                viewType == ItemType.LOCAL_NO_MOM_PLACEHOLDER.ordinal() ||
                viewType == ItemType.LOCAL_NO_POI_PLACEHOLDER.ordinal() ||
                viewType == ItemType.LOCAL_NO_CLUB_PLACEHOLDER.ordinal()) {
            // The LOCAL_NO_EVENT, LOCAL_NO_MOM, LOCAL_NO_POI and LOCAL_NO_CLUB placeholder types
            // share PlaceholderCard; the no-post placeholder uses a separate card below.
            return new PlaceholderCard(parent, listener);
        } else if (viewType == ItemType.LOCAL_NO_POST_PLACEHOLDER.ordinal()) {
            return new WrappedTextPlaceholderCard(parent, listener);
        } else if (viewType == ItemType.SURVEY.ordinal()) {
            return new SurveyCard(parent, listener);
        } else if (viewType == ItemType.GAME.ordinal()) {
            return new GameCard(parent, listener);
        }
        // Reached by UNKNOWN, which ItemsAdapter reports for items with a null type, and by any
        // other ordinal no branch above names, such as HEADER_SECTION or EVENT_DETAILS, which
        // ItemsAdapter builds itself before calling get.
        return new UnknownCard(parent, listener);
    }

    public static boolean isValid(int viewType) {
        // Only UNKNOWN is rejected; other types with no branch in get still count as valid even
        // though get builds an UnknownCard for them, so HEADER_SECTION.ordinal() returns true.
        return viewType != ItemType.UNKNOWN.ordinal();
    }
}
