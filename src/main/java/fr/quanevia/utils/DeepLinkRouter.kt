/*
 * Routes an incoming deep link to a screen, dialog, main-tab switch or external browser, based on
 * the integer type that UrlScheme derives from the URI. route is the single entry point: one when
 * branch per type reads the path segments or query parameters it needs and hands them to that
 * screen's start method. Tab-type links first ask a running MainActivity to switch tabs and
 * otherwise restart MainActivity with a redirect extra through openMainWithRedirect. getTabForUri
 * exposes the same type-to-tab mapping without navigating. Conversation links resolve
 * asynchronously: openConversation registers a ConversationLookupListener, which opens the chat
 * once the conversation data arrives.
 */
package fr.quanevia.utils

import app.tracking.ReminderInterval
import app.tracking.ReminderType
import app.messaging.firebase.ConversationRepository
import config.FeatureFlags
import app.view.NotificationSettings
import crashreporting.CrashReporter
import fr.quanevia.appium.AppiumBulkScreenActivity
import fr.quanevia.article.presentation.activity.ArticleActivity
import fr.quanevia.cymedor.presentation.cymedor.CymeDorActivity
import fr.quanevia.canvas.presentation.activity.CanvasActivity
import fr.quanevia.chat.presentation.ChatActivity
import fr.quanevia.club.presentation.browse.BrowseClubActivity
import fr.quanevia.club.presentation.create.CreateClubActivity
import fr.quanevia.club.presentation.mygroup.activity.MyGroupsActivity
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.RemoteConfig
import fr.quanevia.common.model.BackEndError
import fr.quanevia.explore.presentation.activity.ExploreActivity
import fr.quanevia.explore.presentation.activity.InsightsActivity
import fr.quanevia.zenrolia.presentation.activity.ZenroLiaActivity
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import fr.quanevia.feed.presentation.maternitystatus.activity.BridaTraTimelineActivity
import fr.quanevia.feed.presentation.topic.activity.FeedTopicActivity
import fr.quanevia.inbox.presentation.activity.InboxActivity
import fr.quanevia.listeners.FirebaseEventListener
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.presentation.conversation.ConversationActivity
import fr.quanevia.notification.presentation.demand.activity.DemandsActivity
import fr.quanevia.post.presentation.create.activity.CreatePostActivity
import fr.quanevia.post.presentation.detail.activity.PostDetailActivity
import fr.quanevia.profile.presentation.edit.activity.EditProfileActivity
import fr.quanevia.profile.presentation.profile.ui.ProfileActivity
import fr.quanevia.purchase.presentation.PaywallActivity
import fr.quanevia.story.presentation.dialog.StoryBottomDialog
import fr.quanevia.story.presentation.model.StoryParams
import fr.quanevia.tools.ralrimex.presentation.RalriMexActivity
import fr.quanevia.tools.babysize.PregnancyBabySizeActivity
import fr.quanevia.tools.calendar.presentation.CalendarActivity
import fr.quanevia.tools.chinesegenderpredictor.presentation.fragment.ChineseGenderPredictorDialogFragment
import fr.quanevia.tools.telbedex.presentation.fragment.TelbeDexDialogFragment
import fr.quanevia.tools.mybump.PregnancyMyBumpActivity
import fr.quanevia.tools.talvolin.presentation.activity.TalvoLinActivity
import fr.quanevia.tools.pregnancytodolist.presentation.PregnancyTodoListActivity
import fr.quanevia.tools.reminder.presentation.dialog.ReminderBottomDialog
import fr.quanevia.tools.timelapse.presentation.TimelapseActivity
import fr.quanevia.tools.weighttracker.presentation.activity.WeightTrackerActivity
import tracker.TrackerType
import paywall.PaywallSource
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import java.util.Locale

/**
 * Centralized deep link routing logic.
 */
object DeepLinkRouter {

    /**
     * Routes a deep link URI to the appropriate screen.
     *
     * @param context FragmentActivity used to start activities and show dialogs
     * @param uri the deep link URI to route
     * @param from origin for analytics
     * @param trackingFrom tracking origin label for analytics
     * @param source optional source identifier (used by some deep link types)
     */
    fun route(context: FragmentActivity, uri: Uri, from: String, trackingFrom: String, source: String? = null) {
        // UrlScheme is built once here, and every branch reads both its integer type and its uri.
        // Types with no branch fall through to else, which opens http links externally and reports
        // everything else.
        val urlScheme = UrlScheme(uri)
        when (urlScheme.type) {
            42 -> { // validate lastPathSegment before startActivity
                val articleId = urlScheme.uri.lastPathSegment
                // When the URI has no path, lastPathSegment is null, so nothing opens and only a
                // crash report is recorded.
                if (articleId != null) {
                    ArticleActivity.start(context, articleId, null, trackingFrom, source)
                } else {
                    CrashReporter.recordException(BackEndError("Unable to pare deeplink : " + urlScheme.uri))
                }
            }

            53 -> { // validate minimum 2 path segments before indexing
                val segments = urlScheme.uri.pathSegments
                if (segments.size >= 2) {
                    // Of the last two segments, the last becomes articleId and the one before it
                    // becomes articleArticleId. For example, the path /a/b/c gives articleId "c"
                    // and articleArticleId "b".
                    val articleId = segments.last()
                    val articleArticleId = segments[segments.size - 2]
                    ArticleActivity.start(context, articleId, articleArticleId, trackingFrom, source)
                } else {
                    CrashReporter.recordException(BackEndError("Unable to pare deeplink : " + urlScheme.uri))
                }
            }

            63 -> { // PAYWALL — support both the path-based format and the query-param config format
                // The query format needs all three keys. The third key is read as
                // selectedPackageIdentifier, while the path format below looks for
                // selectedProductIdentifier.
                val paywallVersionFromConfig = urlScheme.uri.getQueryParameter("paywallVersion")
                val offeringIdentifierFromConfig = urlScheme.uri.getQueryParameter("offeringIdentifier")
                val selectedProductIdentifierFromConfig = urlScheme.uri.getQueryParameter("selectedPackageIdentifier")

                // If any one of the three query values is missing, all three are re-read from the
                // path instead, even when the other two were present.
                if (paywallVersionFromConfig == null || offeringIdentifierFromConfig == null || selectedProductIdentifierFromConfig == null) {
                    // Path format: .../paywallVersion/{version}/offeringIdentifier/{id}/selectedProductIdentifier/{id}
                    val path = urlScheme.uri.toString()
                    val list = path.split("/")
                    val indexPaywallVersion = list.indexOf("paywallVersion") + 1
                    val indexOfferingIdentifier = list.indexOf("offeringIdentifier") + 1
                    val indexSelectedProductIdentifier = list.indexOf("selectedProductIdentifier") + 1
                    // A missing key makes indexOf return -1, so its index becomes 0 and fails the
                    // > 0 check. A key in last position gives an index equal to list.size and
                    // fails the < size check. In either case no paywall opens and nothing is
                    // reported.
                    if (indexPaywallVersion > 0 && indexOfferingIdentifier > 0 && indexSelectedProductIdentifier > 0
                        && indexPaywallVersion < list.size && indexOfferingIdentifier < list.size && indexSelectedProductIdentifier < list.size
                    ) {
                        // The source label falls back to "deeplink", while the raw, possibly null
                        // source is still passed as the next argument.
                        PaywallActivity.start(context, from, source ?: "deeplink",
                            source, PaywallSource.PaywallByConfig(RemoteConfig.PaywallConfig(list[indexPaywallVersion], list[indexOfferingIdentifier], list[indexSelectedProductIdentifier])))
                    }
                } else {
                    // Query format:
                    // ?paywallVersion=x&offeringIdentifier=y&selectedPackageIdentifier=z
                    PaywallActivity.start(context, from, source ?: "deeplink",
                        source, PaywallSource.PaywallByConfig(RemoteConfig.PaywallConfig(paywallVersionFromConfig, offeringIdentifierFromConfig, selectedProductIdentifierFromConfig)))
                }
            }

            47 -> {
                // The return leaves route at once when the path is empty. That is harmless because
                // nothing follows the when.
                val value = (urlScheme.uri.lastPathSegment) ?: return
                ZenroLiaActivity.startFromNotification(context, value, from)
            }

            45 -> TelbeDexDialogFragment.newInstance(context.supportFragmentManager, trackingFrom, null)

            44 -> ChineseGenderPredictorDialogFragment.show(context.supportFragmentManager, trackingFrom, null)

            60 -> {
                // CALENDAR
                val date = urlScheme.uri.lastPathSegment
                // date is null when the URI has no path, and a missing source is sent as an empty
                // string rather than null.
                CalendarActivity.launch(context, from, source ?: "", null, date)
            }

            50 -> {
                // PREGNANCY_FOOD
                TalvoLinActivity.start(context, trackingFrom, source, null)
            }

            51 -> PregnancyTodoListActivity.start(context, trackingFrom, source)

            59 -> {
                // The segment is parsed leniently: "12" gives 12, while "abc" or a missing segment
                // gives null, which is passed on rather than rejected.
                val weight = urlScheme.uri.lastPathSegment?.let { it.toIntOrNull() }
                PregnancyBabySizeActivity.start(context, from, weight)
            }

            62 -> {
                // MY_BUMP
                val weight = urlScheme.uri.lastPathSegment?.let { it.toIntOrNull() }
                PregnancyMyBumpActivity.start(context, from, weight)
            }

            41 -> WeightTrackerActivity.start(context, TrackerType.PREGNANCY, trackingFrom, null)

            43 -> TimelapseActivity.start(context, trackingFrom, null)

            46 -> RalriMexActivity.start(context, trackingFrom, null)

            55 -> {
                // Baby 3D
                val month = urlScheme.uri.lastPathSegment?.let { it.toIntOrNull() }
                CymeDorActivity.open(context, trackingFrom, month)
            }

            56 -> {
                // The story dialog is shown only when a last segment exists; otherwise this branch
                // does nothing.
                urlScheme.uri.lastPathSegment?.let {
                    StoryBottomDialog.show(context.supportFragmentManager, StoryParams(listOf(StoryParams.Story(it, null)), trackingFrom))
                }
            }

            1 -> { // post details
                val value = urlScheme.uri.lastPathSegment
                // An empty last segment ends routing without opening anything.
                if (value!!.isEmpty()) return
                PostDetailActivity.start(context, value, from, trackingFrom, false, null)
            }
            2 -> { // post_details with highlighted comment and action
                val segments = urlScheme.uri.pathSegments
                // The first segment is the post id and the last is the comment or action. For
                // /p1/c9 that gives postId "p1" and commentOrAction "c9"; with a single segment
                // both are the same value.
                val postId = segments[0]
                val commentOrAction = urlScheme.uri.lastPathSegment
                PostDetailActivity.start(context, postId, from, trackingFrom, false, commentOrAction)
            }
            29 -> { // post_details
                val value = (urlScheme.uri.lastPathSegment) ?: return
                PostDetailActivity.start(context, value, from, trackingFrom, false, null)
            }

            36 -> {
                // The fallback runs when the context is not MainActivity or when tryNavigateTo
                // returns false. In that case the feature flag chooses between the two standalone
                // screens.
                if (!(context is MainActivity && context.tryNavigateTo("explore"))) {
                    // Fallback: open Explore as standalone — Insights when enabled, legacy otherwise
                    if (FeatureFlags.isInsightsEnabled()) {
                        InsightsActivity.start(context)
                    } else {
                        ExploreActivity.start(context)
                    }
                }
            }
            66 -> {
                if (!(context is MainActivity && context.tryNavigateTo("explore"))) {
                    // Fallback: open legacy Explore as standalone
                    ExploreActivity.start(context)
                }
            }
            65 -> {
                if (!(context is MainActivity && context.tryNavigateTo("insights"))) {
                    // Fallback: open Insights as standalone
                    InsightsActivity.start(context)
                }
            }
            // The tab branches share one pattern: switch in place when already inside
            // MainActivity, otherwise restart MainActivity with the tab id as a redirect. A failed
            // in-place switch also ends in the redirect, so the user always lands on the tab.
            67 -> {
                if (context is MainActivity) {
                    if (!context.tryNavigateTo("baby")) {
                        openMainWithRedirect(context, "baby")
                    }
                } else {
                    openMainWithRedirect(context, "baby")
                }
            }
            61 -> {
                if (context is MainActivity) {
                    if (!context.tryNavigateTo("tools")) {
                        openMainWithRedirect(context, "tools")
                    }
                } else {
                    openMainWithRedirect(context, "tools")
                }
            }
            72 -> {
                if (context is MainActivity) {
                    if (!context.tryNavigateTo("calendar")) {
                        openMainWithRedirect(context, "calendar")
                    }
                } else {
                    openMainWithRedirect(context, "calendar")
                }
            }
            68 -> {
                // navigate to pregnancy state tab
                if (context is MainActivity) {
                    if (!context.tryNavigateTo("pregnancy")) {
                        openMainWithRedirect(context, "pregnancy")
                    }
                } else {
                    openMainWithRedirect(context, "pregnancy")
                }
            }
            // The last segment becomes the topic id passed to FeedTopicActivity.
            39 -> FeedTopicActivity.startWithId(context, urlScheme.uri.lastPathSegment!!, trackingFrom, null)
            69 -> {
                // MY_CLUBS
                MyGroupsActivity.start(context)
            }
            70 -> {
                // DISCOVER_CLUBS
                BrowseClubActivity.start(context)
            }
            71 -> {
                // CREATE_CLUB
                CreateClubActivity.start(context)
            }
            16 -> {
                // CREATE POST
                val clubId = urlScheme.uri.getQueryParameter("parent_id")
                val clubTitle = urlScheme.uri.getQueryParameter("parent_type")
                if (clubId != null && clubTitle != null) {
                    CreatePostActivity.startWithParent(context, clubId, clubTitle, trackingFrom)
                } else {
                    CreatePostActivity.startFromSource(context, trackingFrom)
                }
            }
            20 -> {
                // The last path segment is used as the profile id, and true is passed as the third
                // argument. The contributor branch below passes false for the same argument.
                val consultantId = urlScheme.uri.lastPathSegment!!
                ProfileActivity.openProfile(context, consultantId, true, null)
            }
            37 -> {
                // MY PROFILE
                ProfileActivity.openMyProfile(context)
            }
            4 -> {
                val contributorId = urlScheme.uri.lastPathSegment!!
                ProfileActivity.openProfile(context, contributorId, false, null)
            }
            33 -> {
                // EDIT_PROFILE
                EditProfileActivity.start(context)
            }
            35 -> {
                // MESSAGE
                InboxActivity.launch(context)
            }
            17 -> {
                // CLUB_FORUM
                GroupActivity.startWithClubId(context, urlScheme.uri.lastPathSegment!!, from)
            }
            40 -> {
                val id = urlScheme.uri.lastPathSegment!!
                ChatActivity.start(context, id, trackingFrom)
            }
            // The conversation id may be null here; it is forwarded as is to the asynchronous
            // lookup.
            15 -> openConversation(context, urlScheme.uri.lastPathSegment)
            3 -> DemandsActivity.launch(context)
            31 -> MainActivity.start(context)
            48 -> {
                // reminders
                runCatching {
                    // uppercase uses Locale.ROOT so casing does not change with the device locale,
                    // turning "abc" into "ABC". A missing segment becomes "", and runCatching
                    // absorbs the exception valueOf throws for a name with no matching constant,
                    // so no dialog appears.
                    val type = ReminderType.valueOf(urlScheme.uri.lastPathSegment?.uppercase(Locale.ROOT) ?: "")
                    ReminderBottomDialog.newInstance(context.supportFragmentManager, type, from, null, null, false, ReminderInterval.DAY)
                }
            }
            27 -> {
                // CANVAS
                val canvasId = urlScheme.uri.lastPathSegment ?: return
                CanvasActivity.startCanvasFromNotification(context, canvasId, from)
            }
            52 -> {
                // APPIUM - bulk screen for UI testing
                AppiumBulkScreenActivity.start(context)
            }
            73 -> {
                // APP NOTIFICATIONS
                NotificationSettings.open(context)
            }
            // These two types are matched on purpose so they do nothing, instead of reaching else
            // and being reported as unsupported.
            9, 58 -> {
                // No action for these types
            }
            49 -> {
                // HOME — navigate to Home tab
                if (context is MainActivity) {
                    if (!context.tryNavigateTo("home")) {
                        openMainWithRedirect(context, "home")
                    }
                } else {
                    openMainWithRedirect(context, "home")
                }
            }
            57 -> {
                // FEED — navigate to Feed tab
                if (context is MainActivity) {
                    if (!context.tryNavigateTo("feed")) {
                        openMainWithRedirect(context, "feed")
                    }
                } else {
                    openMainWithRedirect(context, "feed")
                }
            }
            38 -> {
                // maternity stage timeline: .../{stage}/{period}/{postOrder}
                val pathSegments = urlScheme.uri.pathSegments
                // The last three segments are read from the end. For /pregnancy/5/12, postOrder is
                // "12", monthOfPregnancy is "5" and timelineType is "pregnancy". With fewer
                // segments, getOrNull returns null for negative indexes instead of throwing.
                val postOrder = pathSegments.lastOrNull()
                val monthOfPregnancy = pathSegments.getOrNull(pathSegments.size - 2)
                val timelineType = pathSegments.getOrNull(pathSegments.size - 3)?.lowercase(Locale.ROOT)
                // Each stage type maps the middle segment through its own period lookup. An entity
                // is built only when both the period and postOrder are non-null; an unknown stage
                // type gives null.
                val timelineEntity = when (timelineType) {
                    "pregnancy" -> {
                        val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.map(monthOfPregnancy)
                        if (period != null && postOrder != null) MaternityStageEntity.MaternityStagePregnancyEntity(period, postOrder) else null
                    }
                    "trying" -> {
                        val period = MaternityStageEntity.MaternityStageTryingEntity.TryingPeriod.find(monthOfPregnancy)
                        if (period != null && postOrder != null) MaternityStageEntity.MaternityStageTryingEntity(period, postOrder) else null
                    }
                    "child" -> {
                        val period = MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.find(monthOfPregnancy)
                        if (period != null && postOrder != null) MaternityStageEntity.MaternityStageChildEntity(period, postOrder) else null
                    }
                    else -> null
                }
                // A failed parse is reported, but the timeline still opens below.
                if (timelineEntity == null) {
                    CrashReporter.recordException(BackEndError("Unable to pare deeplink : " + urlScheme.uri))
                }
                // When the entity is null, a null list is passed, so the timeline opens without a
                // preselected entry.
                BridaTraTimelineActivity.start(context, timelineEntity?.let { listOf(it) }, from, trackingFrom)
            }
            else -> {
                val uriStr = urlScheme.uri.toString()
                if (uriStr.startsWith("http", true)) {
                    // runCatching absorbs a failed startActivity, for example when no app can
                    // handle the link. FLAG_ACTIVITY_NEW_TASK starts the viewer in a new task.
                    runCatching {
                        context.startActivity(Intent(Intent.ACTION_VIEW, uri).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
                    }
                } else {
                    CrashReporter.recordException(BackEndError("Deep link not supported " + urlScheme.uri))
                }
            }
        }
    }

    /**
     * Maps a URL scheme type to the tab ID used by [MainActivity.tryNavigateTo].
     * Returns null if the type does not target a main tab.
     */
    fun getTabForUri(uri: Uri): String? {
        // The URI is parsed again through UrlScheme, so callers can tell whether a link targets a
        // main tab before routing it. Any type not listed here returns null.
        val type = UrlScheme(uri).type
        return when (type) {
            49 -> "home"
            66, 36 -> "explore"
            61 -> "tools"
            67 -> "baby"
            57 -> "feed"
            68 -> "pregnancy"
            65 -> "insights"
            else -> null
        }
    }

    /** Open MainActivity and redirect to a main tab when inside nested Activities. */
    private fun openMainWithRedirect(context: Context, tabId: String) {
        // The tab id travels as the "redirect" extra. NEW_TASK combined with CLEAR_TASK clears the
        // current task before MainActivity starts, so nested activities above it are removed.
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("redirect", tabId)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    private fun openConversation(activity: Activity, conversationId: String?) {
        // The lookup runs only for a signed-in user with a non-empty id; otherwise the link is
        // silently ignored.
        val userId = CurrentUser.getUserId()
        if (!userId.isNullOrEmpty()) {
            // The listener receives the requested id and the activity so it can start the
            // conversation screen when data arrives.
            ConversationRepository.observeUserConversation(userId, conversationId, ConversationLookupListener(conversationId, activity))
        }
    }

    /**
     * FirebaseEventListener that looks up a conversation by ID and starts ConversationActivity.
     */
    private class ConversationLookupListener(private val conversationId: String?, private val activity: Activity) : FirebaseEventListener() {
        /**
         * The listener detaches after a cancellation so it receives no further callbacks.
         */
        override fun onCancelled(databaseError: DatabaseError) {
            super.onCancelled(databaseError)
            detachListener()
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            super.onDataChange(dataSnapshot)
            // A snapshot that does not deserialize into a Conversation is ignored, and the
            // listener stays attached for later changes.
            val currentConversation = dataSnapshot.getValue(Conversation::class.java)
            if (currentConversation != null) {
                // The id comes from the requested conversationId, not from the snapshot. The
                // listener detaches before the screen starts, so later data changes do not open it
                // again.
                currentConversation.id = conversationId
                detachListener()
                // The data model is converted to the presentation model, carrying the id plus a
                // participant built from the name and picture.
                val entityConversation = fr.quanevia.messaging.presentation.conversation.model.Conversation(
                    currentConversation.id!!,
                    fr.quanevia.messaging.presentation.conversation.model.Conversation.Participant(
                        currentConversation.name!!, currentConversation.picture
                    )
                )
                ConversationActivity.start(activity, entityConversation)
            }
        }
    }
}
