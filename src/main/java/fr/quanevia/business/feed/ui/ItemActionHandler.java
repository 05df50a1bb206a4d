/*
 * Turns user actions on feed items into screen launches, background jobs and callbacks to the
 * owning screen. Most state-changing actions follow the same order: change the Item in place
 * first, queue a job through JobMgr, then call the ItemEventsListener so the view redraws at once,
 * without waiting for the job. The handler keeps the hosting activity for every launch, an origin
 * tag (from) passed to detail screens and tracking jobs, an optional club that changes how
 * comments open, and a public gallery flag. Call setClub before onCommentClicked if the club
 * comment screen is wanted; otherwise the plain post detail path is used.
 */
package fr.quanevia.business.feed.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import fr.quanevia.R;
import fr.quanevia.activities.BaseActivity;
import fr.quanevia.analytics.impressions.ImpressionsMgr;
import fr.quanevia.analytics.trackers.OpenHashtagTracker;
import fr.quanevia.business.canvas.ui.CanvasActivity;
import fr.quanevia.business.events.ui.event.EventActivity;
import fr.quanevia.business.feed.jobs.DeletePostJob;
import fr.quanevia.business.feed.jobs.ItemBookmarkToggleJob;
import fr.quanevia.business.feed.jobs.ItemFollowToggleJob;
import fr.quanevia.business.feed.jobs.ItemLikeToggleJob;
import fr.quanevia.business.feed.jobs.ItemToolsJob;
import fr.quanevia.business.gallery.ui.GalleryActivity;
import fr.quanevia.business.liveChat.jobs.ToggleSubscribeLiveChatJob;
import fr.quanevia.business.location.LocationActivity;
import fr.quanevia.business.network.ui.club.ClubActivity;
import fr.quanevia.business.pois.ToggleLikePoiJob;
import fr.quanevia.business.post.events.CreatePostEvent;
import fr.quanevia.business.post.ui.show.PostDetailActivity;
import fr.quanevia.business.profile.jobs.demands.BlockMomFromClubJob;
import fr.quanevia.business.profile.jobs.demands.FollowUserJob;
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity;
import fr.quanevia.business.settings.ui.mandatory.ui.RequestInformationActivity;
import fr.quanevia.business.topics.topic.TopicActivity;
import fr.quanevia.dao.DaoUser;
import fr.quanevia.dao.Impression;
import fr.quanevia.enums.FeedMode;
import fr.quanevia.feed.presentation.tag.activity.FeedTagActivity;
import fr.quanevia.jobs.JobMgr;
import fr.quanevia.models.CarouselItem;
import fr.quanevia.models.Club;
import fr.quanevia.models.Testing;
import fr.quanevia.models.items.Item;
import fr.quanevia.models.items.ItemType;
import fr.quanevia.models.items.NoItem;
import fr.quanevia.utils.BlockUtils;
import fr.quanevia.utils.GeneralUtils;
import fr.quanevia.utils.IntentUtils;
import fr.quanevia.utils.ReportUtils;
import fr.quanevia.utils.ToastUtils;
import fr.quanevia.utils.UrlScheme;
import fr.quanevia.views.EnhancedAlertDialog;
import fr.quanevia.ws.backend.request.BranchRequest;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ItemActionHandler implements Feed.ActionListener {

    /**
     * Receives every change made here: deletions, in-place updates, likes and feed-mode requests.
     * The handler holds no item list of its own, so the host must apply these callbacks to its
     * adapter.
     */
    private ItemEventsListener listener;
    private BaseActivity activity;
    /**
     * Origin tag sent to detail screens and Open jobs. setFrom can replace it at any time, and
     * later clicks then use the new value.
     */
    private String from;
    /**
     * Read only by onContentPictureClicked; when true, the gallery also receives the full picture
     * list.
     */
    public boolean isProfileGallery = false;
    /**
     * Null unless setClub was called; when non-null, onCommentClicked opens the post detail in
     * club mode.
     */
    private Club club;

    public interface ItemEventsListener {
        void itemDelete(Item item);
        void onItemUpdated(Item item);
        void onItemUpdateDataOnly(Item item);
        void onItemLiked(Item item);
        void onItemUnliked(Item item);
        void changeFeedMode(FeedMode newMode);
        void onFilterFeedModeClicked();
        void onFeedSettingsClicked();
    }

    public ItemActionHandler(BaseActivity activity, ItemEventsListener listener, String from) {
        this.listener = listener;
        this.activity = activity;
        this.from = from;
    }

    @Override
    public void setFrom(String from) {
        this.from = from;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    @Override
    public void onItemClicked(Item item) {
        // Item types not listed here fall through the switch and the click does nothing.
        switch (item.type) {
            case POST:
            case LOCAL:
            case AROUND:
            case BEST:
            case SAME:
            case MINE:
            case GAME:
            case FOLLOWING:
            case LIVE:
                // These post-like types open the detail screen directly, without queuing an Open
                // job first.
                PostDetailActivity.Companion.start(activity, item, null, from, false);
                break;
            case CLUB:
                // For club, event, POI and mom items, an Open job carrying the current origin is
                // queued before navigating.
                JobMgr.getMgr().addJobInBackground(new ItemToolsJob.Open(item, from));
                ClubActivity.Companion.start(activity, item.id, "club");
                break;
            case EVENT:
                JobMgr.getMgr().addJobInBackground(new ItemToolsJob.Open(item, from));
                // A brand event with a non-null participants value treats that value as a URI and
                // opens it with ACTION_VIEW instead of the in-app event screen.
                if (item.isBrand && item.participants != null) {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(item.participants));
                    activity.startActivity(browse);
                } else {
                    EventActivity.Companion.start(activity, item.id, "local_events_list_cell");
                }
                break;
            case POI:
                JobMgr.getMgr().addJobInBackground(new ItemToolsJob.Open(item, from));
                LocationActivity.Companion.startFromPoiDeeplink(activity, item.latitude, item.longitude, item.id, from);
                break;
            case MOM:
                JobMgr.getMgr().addJobInBackground(new ItemToolsJob.Open(item, from));
                ProfileActivity.Companion.startProfile(activity, item.id, false, "local");
                break;
            case EDIT_MATERNITY:
            case EDIT_PROFILE:
                // Edit-prompt cards send the user to their own profile and then drop themselves
                // from the feed through listener.itemDelete.
                ProfileActivity.Companion.startMyProfile(activity);
                onItemRemoveClicked(item);
                break;
            case ADD_PICTURE:
                EventBus.getDefault().post(new CreatePostEvent("gallery.add_btn", "picture"));
                break;
            case NO_ITEM:
                // The cast depends on every NO_ITEM item being a NoItem instance.
                NoItem noItem = (NoItem) item;
                // Only a picture placeholder owned by the current user asks for post creation; any
                // other placeholder ignores the click.
                if (noItem.isPicture() && noItem.isCurrentUser()) {
                    EventBus.getDefault().post(new CreatePostEvent("gallery.placeholder", "picture"));
                }
                break;
            case CANVAS:
                // Canvas Open jobs pass a null origin, unlike the other Open jobs in this switch.
                JobMgr.getMgr().addJobInBackground(new ItemToolsJob.Open(item, null));
                CanvasActivity.Companion.start(activity, item.id, from);
                break;
            case CLUB_POST:
                // Club and event posts pass fixed origin tags instead of the stored from value.
                PostDetailActivity.Companion.start(activity, item, null, "club_feed", false);
                break;
            case EVENT_POST:
                PostDetailActivity.Companion.start(activity, item, null, "event_feed", false);
                break;
        }
    }

    @Override
    public void onItemCtaClicked(Item item) {
        // The Open job is queued for every CTA click before the switch, including types that reach
        // the empty default branch.
        JobMgr.getMgr().addJobInBackground(new ItemToolsJob.Open(item, from));
        // Branches on the ItemType ordinal.
        switch (item.type.ordinal()) {
            // These numbers are positions in ItemType's declaration order, so adding or reordering
            // enum constants changes which branch a type reaches.
            case 3:
            case 23:
                ProfileActivity.Companion.startMyProfile(activity);
                onItemRemoveClicked(item);
                break;
            case 19:
                // Profile-completion gate: a user missing a first name or username is sent to fill
                // them in, and no post is created.
                if (DaoUser.hasEmptyFirstnameOrUsername()) {
                    RequestInformationActivity.start(activity);
                } else {
                    EventBus.getDefault().post(new CreatePostEvent("gallery.add_btn", "picture"));
                }
                break;
            case 10:
                if (DaoUser.hasEmptyFirstnameOrUsername()) {
                    RequestInformationActivity.start(activity);
                } else {
                    NoItem noItem = (NoItem) item;
                    if (noItem.isPicture() && noItem.isCurrentUser()) {
                        EventBus.getDefault().post(new CreatePostEvent("gallery.placeholder", "picture"));
                    }
                }
                break;
            case 6:
                PostDetailActivity.Companion.startLiveChat(activity, item.id, null, from);
                break;
            case 7:
            case 8:
            case 9:
                GeneralUtils.openPlayStore(activity);
                break;
            case 36:
                CanvasActivity.Companion.start(activity, item.id, from);
                break;
            case 5:
                IntentUtils.viewLink(activity, item.externalLink);
                break;
            case 34:
                // The link opens only when externalLink is non-empty; an empty string does
                // nothing.
                if (!item.externalLink.isEmpty()) {
                    IntentUtils.viewLink(activity, item.externalLink);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removal is left entirely to the listener.
     */
    public void onItemRemoveClicked(Item item) {
        listener.itemDelete(item);
    }

    public void onItemUpdated(Item item) {
        listener.onItemUpdated(item);
    }

    public void onItemShareClicked(Item item) {
        // The share job is queued first, whichever branch runs after it.
        JobMgr.getMgr().addJobInBackground(new ItemToolsJob.Share(item));

        switch (item.type) {
            case ADVERTISEMENT:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Text is the share message, a space, then the external link: share "Look" and
                // link L give "Look L".
                sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", item.share, item.externalLink));
                sendIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.settings_share)));
                break;
            default:
                // Every other type builds a short link through the Branch request builder, using
                // the type value as the feature.
                BranchRequest.Builder builder = new BranchRequest.Builder();
                builder.setChannel("other");
                builder.setFeature(item.type.getValue());
                builder.setMessage(item.share);
                builder.setUser(DaoUser.getMe());
                // With no deep link, the path is built as type value plus "/" plus id: value v and
                // id 42 give "v/42".
                if (TextUtils.isEmpty(item.deeplink)) {
                    builder.setDeepLinkPath(item.type.getValue() + "/" + item.id);
                } else {
                    builder.setDeepLinkPath(item.deeplink);
                }
                final BranchRequest request = builder.build();

                // Link generation is asynchronous. On error a toast shows the error message; on
                // success the chooser opens with the share text and the generated URL.
                request.getBranchUniversalObject().generateShortUrl(activity, request.getLinkProperties(), (url, error) -> {
                    if (error != null) {
                        ToastUtils.longToast(activity, error.getMessage());
                    } else {
                        try {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", item.share, url));
                            shareIntent.setType("text/plain");
                            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.settings_share)));
                        } catch (Exception x) {}
                    }
                });
        }
    }

    @Override
    public void onItemTagClicked(Item item, String tag) {
        // The tracker object is only constructed and not kept.
        new OpenHashtagTracker("post", tag);
        FeedTagActivity.Companion.start(activity, tag);
    }

    @Override
    public void unfollowClicked(Item item) {
        // The flag is changed before the job is queued so that the job and the listener both see
        // the new state. Live chat announcements use the subscription job instead of the follow
        // job.
        item.hasFollowed = false;
        if (item.type == ItemType.LIVE_CHAT_ANNOUNCEMENT) {
            JobMgr.getMgr().addJobInBackground(new ToggleSubscribeLiveChatJob(item, item.hasFollowed, "feed"));
        } else {
            JobMgr.getMgr().addJobInBackground(new ItemFollowToggleJob(item, false));
        }
        listener.onItemUpdated(item);
    }

    @Override
    public void onFollowUserClicked(Item item, String userId) {
        // The first holder present gets the follow flag: game brand, then a survey brand, then the
        // carousel owner, otherwise the item's own hasFollowedUser.
        if (item.game != null) {
            item.game.getBrand().hasFollowed = true;
        } else if (item.survey != null && item.survey.getBrand() != null) {
            item.survey.getBrand().hasFollowed = true;
        } else if (item.carousel != null) {
            item.carousel.getOwner().hasFollowed = true;
        } else {
            item.hasFollowedUser = true;
        }

        // The brand flag passed to the job comes from the carousel owner when there is a carousel,
        // and from the item otherwise.
        if (item.carousel != null) {
            JobMgr.getMgr().addJobInBackground(new FollowUserJob(userId, item.carousel.getOwner().isBrand(), null));
        } else {
            JobMgr.getMgr().addJobInBackground(new FollowUserJob(userId, item.isBrand, null));
        }

        listener.onItemUpdated(item);
    }

    @Override
    public void followClicked(Item item) {
        item.hasFollowed = true;
        if (item.type == ItemType.LIVE_CHAT_ANNOUNCEMENT) {
            JobMgr.getMgr().addJobInBackground(new ToggleSubscribeLiveChatJob(item, item.hasFollowed, "feed"));
        } else {
            JobMgr.getMgr().addJobInBackground(new ItemFollowToggleJob(item, true));
        }
        listener.onItemUpdated(item);
    }

    @Override
    public void bookmarkedClicked(Item item) {
        // Bookmark state is set locally first, then the job syncs it; unbookmarkedClicked mirrors
        // this with false.
        item.bookmarked = true;
        JobMgr.getMgr().addJobInBackground(new ItemBookmarkToggleJob(item, true));
        listener.onItemUpdated(item);
    }

    @Override
    public void unbookmarkedClicked(Item item) {
        item.bookmarked = false;
        JobMgr.getMgr().addJobInBackground(new ItemBookmarkToggleJob(item, false));
        listener.onItemUpdated(item);
    }

    @Override
    public void reportClicked(Item item) {
        ReportUtils.INSTANCE.showReportPostDialog(activity, item.id);
    }

    @Override
    public void deleteClicked(Item item) {
        // Nothing is deleted until the user confirms. On confirm, the listener drops the item from
        // the feed first, then the delete job is queued.
        EnhancedAlertDialog.Builder alert = new EnhancedAlertDialog.Builder(activity);
        alert.setTitle(R.string.delete_post);

        alert.setPositiveButton(R.string.delete, (dialogInterface, which) -> {
            listener.itemDelete(item);
            JobMgr.getMgr().addJobInBackground(new DeletePostJob(item));
        });
        alert.setNegativeButton(R.string.cancel, null);

        alert.show();
    }

    @Override
    public void blockClicked(Item item) {
        switch (item.type) {
            case CLUB_POST:
                // The club id is the last "/"-separated segment of the deep link: "club/abc" gives
                // "abc". In each branch, the item is removed from the feed once the block callback
                // fires.
                String[] clubPathSegments = item.deeplink.split("/");
                String clubId = clubPathSegments[clubPathSegments.length - 1];
                BlockUtils.blockFromClub(activity, clubId, item.authorId, item.title, s -> onItemRemoveClicked(item));
                break;
            case EVENT_POST:
                String[] eventPathSegments = item.deeplink.split("/");
                String eventId = eventPathSegments[eventPathSegments.length - 1];
                BlockUtils.blockFromEvent(activity, eventId, item.authorId, item.title, s -> onItemRemoveClicked(item));
                break;
            default:
                // Any other type blocks the author globally rather than within a club or event.
                BlockUtils.block(activity, item.authorId, item.title, s -> onItemRemoveClicked(item));
        }
    }

    @Override
    public void onUserInformationClicked(Item item) {
        switch (item.type) {
            case SURVEY:
                // A survey's brand takes priority and always opens as a brand profile. Without
                // one, the host opens, using the host's own brand flag.
                if (item.survey.getBrand() != null) {
                    ProfileActivity.Companion.startProfile(activity, item.survey.getBrand().uid, true, null);
                } else {
                    ProfileActivity.Companion.startProfile(activity, item.survey.getHost().uid, item.survey.getHost().isBrand(), null);
                }
                break;
            case LIVE_CHAT_ANNOUNCEMENT:
                ProfileActivity.Companion.startProfile(activity, item.liveChat.getUser().uid, item.liveChat.getUser().isBrand(), null);
                break;
            default:
                // Default order: game brand, then carousel owner (both opened as brand profiles),
                // then the item author with the item's brand flag.
                if (item.isGame) {
                    ProfileActivity.Companion.startProfile(activity, item.game.getBrand().uid, true, null);
                } else if (item.carousel != null) {
                    ProfileActivity.Companion.startProfile(activity, item.carousel.getOwner().uid, true, null);
                } else {
                    ProfileActivity.Companion.startProfile(activity, item.authorId, item.isBrand(), null);
                }
                break;
        }
    }

    @Override
    public void onContentPictureClicked(Item item, ArrayList<Item> pictures) {
        // Outside a profile gallery, only the tapped item is passed and the pictures list is
        // ignored.
        if (!isProfileGallery) {
            GalleryActivity.start(activity, item);
        } else {
            GalleryActivity.start(activity, item, pictures);
        }
    }

    @Override
    public void onCommentClicked(Item item, boolean mustDisplayKeyboard) {
        // A stored club routes comments through the club variant and passes the keyboard flag
        // either way.
        if (club != null) {
            PostDetailActivity.Companion.startFromClub(activity, item, from, club, mustDisplayKeyboard);
        } else {
            PostDetailActivity.Companion.start(activity, item, null, from, mustDisplayKeyboard);
        }
    }

    @Override
    public void onLikedClicked(Item item) {
        // Liking is gated on profile completion; an incomplete profile opens the information
        // screen and the item stays unchanged.
        if (DaoUser.hasEmptyFirstnameOrUsername()) {
            RequestInformationActivity.start(activity);
        } else {
            item.hasLiked = true;
            // The count changes locally before the server job, e.g. 4 becomes 5, so the cell
            // redraws at once through onItemLiked.
            item.likesCount++;
            // POIs use their own like job with a fixed origin tag; all other types share
            // ItemLikeToggleJob.
            if (item.type == ItemType.POI) {
                JobMgr.getMgr().addJobInBackground(new ToggleLikePoiJob(item.id, true, "local_pois_list_cell"));
            } else {
                JobMgr.getMgr().addJobInBackground(new ItemLikeToggleJob(item, true));
            }
            listener.onItemLiked(item);
        }
    }

    @Override
    public void onUnlikedClicked(Item item) {
        item.hasLiked = false;
        // Mirror of liking without the profile gate: e.g. 5 becomes 4, then the matching unlike
        // job is queued and onItemUnliked fires.
        item.likesCount--;
        if (item.type == ItemType.POI) {
            JobMgr.getMgr().addJobInBackground(new ToggleLikePoiJob(item.id, false, "local_pois_list_cell"));
        } else {
            JobMgr.getMgr().addJobInBackground(new ItemLikeToggleJob(item, false));
        }
        listener.onItemUnliked(item);
    }

    @Override
    public void onClubClicked(String id) {
        ClubActivity.Companion.start(activity, id, "post");
    }

    @Override
    public void onTopicClicked(String uuid) {
        TopicActivity.Companion.startTopicFromUuid(activity, uuid);
    }

    @Override
    public void onCreateEventClicked(Item item) {
        LocationActivity.Companion.startCreateEvent(activity, "local_events_list_cell");
    }

    @Override
    public void onCreatePOIClicked(Item item) {
        LocationActivity.Companion.startCreatePOI(activity, "local_pois_list_cell");
    }

    @Override
    public void onCreateLocalClubClicked(Item item) {
        LocationActivity.Companion.startCreateClub(activity, "local_groups_list_cell");
    }

    @Override
    public void onOpenEventOnMap(Item item, String origin) {
        LocationActivity.Companion.startFromEventDeeplink(activity, item.latitude, item.longitude, item.id, origin);
    }

    @Override
    public void gameRulesClicked(Item item) {
        // Opens the game's rule URL with ACTION_VIEW, so the system chooses the handler.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.game.getRuleUrl()));
        activity.startActivity(intent);
    }

    @Override
    public void onCarouselItemClicked(Item item, CarouselItem carouselItem) {
        // The CTA link opens first, then a conversion impression for the parent item, not the
        // carousel entry, is saved.
        IntentUtils.viewLink(activity, carouselItem.getCtaLink());

        Impression impression = new Impression();
        impression.initConvert(item);
        ImpressionsMgr.Companion.getMgr().save(impression);
    }

    @Override
    public void onFeedModeSelected(FeedMode newMode) {
        listener.changeFeedMode(newMode);
    }

    @Override
    public void onFilterFeedModeClicked() {
        listener.onFilterFeedModeClicked();
    }

    @Override
    public void onFeedSettingsClicked() {
        listener.onFeedSettingsClicked();
    }

    @Override
    public void onTestingClicked(Testing testing) {
        // A minimal Item holding only the testing's post id and the POST type value is enough to
        // open the detail screen.
        PostDetailActivity.Companion.start(activity, new Item(testing.getPostId(), ItemType.POST.getValue()), null, "testings_carousel", false);
    }

    @Override
    public void onTestingInCarouselLikedClicked(Testing testing, Item item) {
        // The testing is changed in place, written back at its index in the parent's list, and the
        // like is sent through a minimal Item holding its post id. onItemUpdateDataOnly signals
        // that only data changed.
        testing.setHasLiked(true);
        testing.setLikesCount(testing.getLikesCount() + 1);
        int index = item.testings.indexOf(testing);
        item.testings.set(index, testing);
        Item tmpItem = new Item(testing.getPostId(), ItemType.POST.getValue());
        JobMgr.getMgr().addJobInBackground(new ItemLikeToggleJob(tmpItem, true));
        listener.onItemUpdateDataOnly(item);
    }

    @Override
    public void onTestingInCarouselUnlikedClicked(Testing testing, Item item) {
        testing.setHasLiked(false);
        // Same sequence as the like case, with the flag cleared and the count lowered by one, e.g.
        // 3 becomes 2.
        testing.setLikesCount(testing.getLikesCount() - 1);
        int index = item.testings.indexOf(testing);
        item.testings.set(index, testing);
        Item tmpItem = new Item(testing.getPostId(), ItemType.POST.getValue());
        JobMgr.getMgr().addJobInBackground(new ItemLikeToggleJob(tmpItem, false));
        listener.onItemUpdateDataOnly(item);
    }

    @Override
    public void onUserClicked(String id) {
        ProfileActivity.Companion.startProfile(activity, id, false, null);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void blockFromClub(Item item, String clubId) {
        // The block job is queued and the toast shows right away, with the item title formatted
        // into the message. The lint suppression covers the format-argument check on that string.
        JobMgr.getMgr().addJobInBackground(new BlockMomFromClubJob(item.authorId, clubId));
        ToastUtils.longToast(activity, activity.getResources().getString(R.string.club_blocked_message, item.title));
    }
}
