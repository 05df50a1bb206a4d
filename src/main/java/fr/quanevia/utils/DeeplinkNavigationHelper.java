/*
 * Turns an incoming link into a screen launch. The Uri is wrapped in a UrlScheme whose integer
 * type picks a switch case. Each case reads ids or coordinates from the path segments and starts
 * the matching activity, sometimes queuing a background job first. Conversation links go through
 * an asynchronous database read in launchMessagingActivity, so that screen opens later, from the
 * read's callback, and only if the conversation exists. Unknown types are only logged.
 */
package fr.quanevia.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import fr.quanevia.business.canvas.ui.CanvasActivity;
import fr.quanevia.business.discount.ui.DiscountActivity;
import fr.quanevia.business.events.ui.event.EventActivity;
import fr.quanevia.business.faq.FAQActivity;
import fr.quanevia.business.feed.jobs.ItemToolsJob;
import fr.quanevia.feed.presentation.tag.activity.FeedTagActivity;
import fr.quanevia.business.gamification.ui.GamificationActivity;
import fr.quanevia.business.location.LocationActivity;
import fr.quanevia.business.messaging.data.Conversation;
import fr.quanevia.business.messaging.ui.conversation.ConversationActivity;
import fr.quanevia.business.network.ui.club.ClubActivity;
import fr.quanevia.notification.presentation.activity.DemandsActivity;
import fr.quanevia.business.post.ui.show.PostDetailActivity;
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity;
import fr.quanevia.business.root.ui.RootActivity;
import fr.quanevia.business.topics.topic.TopicActivity;
import fr.quanevia.dao.DaoUser;
import fr.quanevia.jobs.JobMgr;
import fr.quanevia.listeners.FirebaseEventListener;
import fr.quanevia.models.items.Item;
import fr.quanevia.models.items.ItemType;
import fr.quanevia.ws.firebase.ApiMessagingUtils;

import java.util.List;

/**
 * Stateless helper whose members are all static, so callers never need an instance.
 */
public class DeeplinkNavigationHelper {

    private static final String TAG = DeeplinkNavigationHelper.class.getSimpleName();

    /**
     * A null activity or Uri ends the call quietly. fromScreenName goes to the screens that take a
     * source label. Several cases pass the fixed labels "notif" or "unread club" instead, so the
     * caller's value is not used there.
     */
    public static void redirect(final Activity currentActivity, final Uri uri, final String fromScreenName) {
        if (currentActivity == null || uri == null) {
            return;
        }

        // The type alone picks the case. Each case then reads the path segments in its own
        // expected layout.
        final UrlScheme scheme = new UrlScheme(uri);
        switch (scheme.getType()) {
            case 1:
                if (scheme.getUri().getLastPathSegment().isEmpty()) {
                    return;
                }
                // A plain post link: the last path segment is the post id, wrapped in a POST item
                // with no comment id.
                PostDetailActivity.Companion.start(currentActivity, new Item(scheme.getUri().getLastPathSegment(), ItemType.POST.getValue()), null, fromScreenName, false);
                break;
            case 2:
                // Post plus comment: the first segment is the post id and the last is the comment
                // id, so a path like p1/c7 opens post p1 with comment c7 passed along.
                final Item item = new Item(scheme.getUri().getPathSegments().get(0), ItemType.POST.getValue());
                final String commentId = scheme.getUri().getLastPathSegment();
                PostDetailActivity.Companion.start(currentActivity, item, commentId, fromScreenName, false);
                break;
            case 4:
                // Cases 4 and 20 both open a profile by the last segment and differ only in the
                // boolean passed to startProfile.
                ProfileActivity.Companion.startProfile(currentActivity, scheme.getUri().getLastPathSegment(), false, null);
                break;
            case 20:
                ProfileActivity.Companion.startProfile(currentActivity, scheme.getUri().getLastPathSegment(), true, null);
                break;
            case 3:
                // Needs no id, so the path is not read.
                DemandsActivity.Companion.start(currentActivity);
                break;
            case 6:
                DiscountActivity.start(currentActivity, scheme.getUri().getLastPathSegment());
                break;
            case 7:
                ProfileActivity.Companion.startMyProfile(currentActivity);
                break;
            case 8:
                // Opens this app's store listing; openPlayStore handles the fallback to the web
                // page.
                GeneralUtils.openPlayStore(currentActivity);
                break;
            case 14:
                FeedTagActivity.Companion.start(currentActivity, scheme.getUri().getLastPathSegment());
                break;
            case 15:
                // A conversation needs its data before it can be shown, so this hands off to the
                // asynchronous lookup and returns before any screen appears.
                launchMessagingActivity(currentActivity, scheme.getUri().getLastPathSegment());
                break;
            case 18:
                // The gamification screen opens only when a current user is loaded, because it
                // takes their points. Without one, control still reaches the event case below.
                DaoUser me = DaoUser.getMe();
                if (me != null) {
                    GamificationActivity.Companion.start(currentActivity, me.points, true);
                }
                // falls through: the event screen is opened too when the link carries an id
            case 19:
                // A null last segment stops here. For case 18 that leaves the gamification screen,
                // if it was started, as the only one opened.
                String eventId = scheme.getUri().getLastPathSegment();
                if (eventId == null) {
                    return;
                }
                EventActivity.Companion.start(currentActivity, eventId, "notif");
                break;
            case 17:
                String url = scheme.getUri().getLastPathSegment();
                // Opens a club by the last path segment with the fixed source label "unread club".
                ClubActivity.Companion.start(currentActivity, url, "unread club");
                break;
            case 5:
                String imLiveId = scheme.getUri().getLastPathSegment();
                if (imLiveId == null) {
                    return;
                }
                // The background job is queued before the live chat screen starts. Both get the
                // same id and the label "notif".
                JobMgr.getMgr().addJobInBackground(new ItemToolsJob.OpenLiveChat(imLiveId, "notif"));
                PostDetailActivity.Companion.startLiveChat(currentActivity, imLiveId, null, "notif");
                break;
            case 27:
                final String canvasId = scheme.getUri().getLastPathSegment();
                if (canvasId == null) {
                    return;
                }
                // Canvas screens are opened by the last segment with the caller's screen name.
                CanvasActivity.Companion.startNotification(currentActivity, canvasId, fromScreenName);
                break;
            case 32:
                // These three cases return instead of break. Nothing follows the switch, so the
                // effect is the same.
                RootActivity.startOnTopToFollowingsPosts(currentActivity);
                return;
            case 33:
                FAQActivity.Companion.start(currentActivity);
                return;
            case 31:
                RootActivity.startOnTopToClubs(currentActivity);
                return;
            case 28:
                final String clubGameClosedId = scheme.getUri().getLastPathSegment();
                if (clubGameClosedId == null) {
                    return;
                }
                // Two ids in one path: the first segment feeds the background job and the last
                // opens the post. So c1/p9 queues the job for c1 and shows post p9.
                final String clubId = scheme.getUri().getPathSegments().get(0);
                JobMgr.getMgr().addJobInBackground(new ItemToolsJob.OpenGameClosing(clubId, "notif"));
                final Item gameClosedItem = new Item(clubGameClosedId, ItemType.POST.getValue());
                PostDetailActivity.Companion.start(currentActivity, gameClosedItem, null, fromScreenName, false);
                break;
            case 29:
                final String postQuestionOpenId = scheme.getUri().getLastPathSegment();
                if (postQuestionOpenId == null) {
                    return;
                }

                final Item postQuestionOpenItem = new Item(postQuestionOpenId, ItemType.POST.getValue());
                // Opens the post from the last segment as case 1 does, after a null check.
                PostDetailActivity.Companion.start(currentActivity, postQuestionOpenItem, null, fromScreenName, false);
                break;
            case 30:
                String topicId = scheme.getUri().getLastPathSegment();
                if (topicId == null) {
                    return;
                }

                // Topic links use a dedicated launcher and pass no screen name.
                TopicActivity.Companion.startTopicFromNotification(currentActivity, topicId);
                break;
            case 22:
            case 23:
                // The segment count picks the layout. With 3 segments, the label is at 0 and
                // lat/lng at 1 and 2. With 4, the coordinates move to 2 and 3. With 5, a review id
                // sits at 2 and the coordinates at 3 and 4. Any other count, or a
                // non-numeric coordinate, opens nothing.
                final List<String> mapUrlScheme = scheme.getUri().getPathSegments();
                try {
                    if(mapUrlScheme.size() == 3){
                        LocationActivity.Companion.startFromPoiDeeplink(currentActivity,
                                Double.parseDouble(mapUrlScheme.get(1)),
                                Double.parseDouble(mapUrlScheme.get(2)),
                                mapUrlScheme.get(0),
                                fromScreenName);
                    } else if (mapUrlScheme.size() == 4){
                        LocationActivity.Companion.startFromPoiDeeplink(currentActivity,
                                Double.parseDouble(mapUrlScheme.get(2)),
                                Double.parseDouble(mapUrlScheme.get(3)),
                                mapUrlScheme.get(0),
                                fromScreenName);
                    } else if (mapUrlScheme.size() == 5){
                        // Only the five-segment form goes to the review launcher, which takes the
                        // extra id as well as the coordinates.
                        LocationActivity.Companion.startFromReviewDeeplink(currentActivity,
                                Double.parseDouble(mapUrlScheme.get(3)),
                                Double.parseDouble(mapUrlScheme.get(4)),
                                mapUrlScheme.get(0),
                                mapUrlScheme.get(2),
                                fromScreenName);
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric coordinate opens nothing.
                }
                break;
            case 25:
                // Event map links accept exactly three segments: a label, then two coordinates.
                // For example, name/48.85/2.35 passes 48.85 and 2.35. Any other count does
                // nothing.
                final List<String> eventUrlScheme = scheme.getUri().getPathSegments();
                try {
                    if(eventUrlScheme.size() == 3){
                        LocationActivity.Companion.startFromEventDeeplink(currentActivity,
                                Double.parseDouble(eventUrlScheme.get(1)),
                                Double.parseDouble(eventUrlScheme.get(2)),
                                eventUrlScheme.get(0),
                                fromScreenName);
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric coordinate opens nothing.
                }
                break;
            case 26:
                // Same three-segment layout as case 25, but startFromUserDeeplink takes no source
                // screen name.
                final List<String> userMapUrlScheme = scheme.getUri().getPathSegments();
                try {
                    if(userMapUrlScheme.size() == 3){
                        LocationActivity.Companion.startFromUserDeeplink(currentActivity,
                                Double.parseDouble(userMapUrlScheme.get(1)),
                                Double.parseDouble(userMapUrlScheme.get(2)),
                                userMapUrlScheme.get(0));
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric coordinate opens nothing.
                }
                break;
            case 9:
            case 11:
                // Known links with nothing to open
                break;
            default:
                // Only unknown types reach here. The whole Uri is logged as a warning and nothing
                // opens.
                Log.w(TAG, "Deep link not supported " + scheme.getUri().toString());
                break;
        }
    }

    /**
     * Reads the conversation for the signed-in user and opens it once it arrives. When there is no
     * user id, no read is started and nothing happens. The callback holds the context until the
     * data comes back, so the screen may start well after redirect has returned.
     */
    private static void launchMessagingActivity(final Activity context, final String conversationId) {
        final String uid = SessionUtils.getUid();
        if (!TextUtils.isEmpty(uid)) {
            ApiMessagingUtils.getConversation(uid, conversationId, new FirebaseEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {
                    super.onDataChange(dataSnapshot);
                    // Deserialises the snapshot. A missing node gives null; then no screen opens
                    // and detachListener is not reached.
                    Conversation conversation = dataSnapshot.getValue(Conversation.class);
                    if (conversation != null) {
                        // The id from the link is written onto the object before it goes to the
                        // conversation screen.
                        conversation.id = conversationId;
                        detachListener();
                        ConversationActivity.start(context, conversation);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    super.onCancelled(databaseError);
                    // A cancelled read also calls detachListener but opens nothing.
                    detachListener();
                }
            });
        }
    }
}
