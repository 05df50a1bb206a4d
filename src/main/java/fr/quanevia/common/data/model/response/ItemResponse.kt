/*
 * Holds one feed item as Gson reads it from JSON and turns it into the domain FeedItem.Item. Each
 * property is tied to a JSON key through @SerializedName. toEntity hands off to mapToItem, which
 * copies most values across unchanged, fills in a null id and null counts, converts the relatives
 * and maternity-stage lists, and derives a TrackableDataEntity for analytics from the same fields.
 * getMaternityStatus supplies that tracking object with a label drawn from the author and the
 * relatives. Nothing is cached: every call reads the current var values and builds fresh objects,
 * so changing a property before calling toEntity changes the result.
 */
package fr.quanevia.common.data.model.response

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.models.Carousel
import fr.quanevia.models.ClubSnapshot
import fr.quanevia.models.PostSurvey
import fr.quanevia.models.Survey
import fr.quanevia.models.Testing
import fr.quanevia.models.UserSnapshot
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.ItemReactionEnum
import fr.quanevia.models.items.PictureSize
import fr.quanevia.models.items.Topic

@Keep
data class ItemResponse(
    @JvmField
    @SerializedName("uuid")
    @Expose
    var id: String?,

    @JvmField
    @SerializedName("type")
    @Expose
    var itemType: FeedItem.ItemType,

    @JvmField
    @SerializedName("title")
    @Expose
    var title: String? = null,

    @JvmField
    @SerializedName("is_certified")
    @Expose
    var isCertified: Boolean? = null,

    @JvmField
    @SerializedName("description")
    @Expose
    var description: String? = null,

    @JvmField
    @SerializedName("reaction_type")
    @Expose
    var reactionType: ItemReactionEnum? = null,

    @JvmField
    @SerializedName("reactions_count")
    @Expose
    var reactionsCount: ArrayList<ItemReactionCount>? = null,

    @JvmField
    @SerializedName("likes_count")
    @Expose
    var likesCount: Int? = 0,

    @JvmField
    @SerializedName("comments_count")
    @Expose
    var commentsCount: Int? = 0,

    @JvmField
    @SerializedName("picture")
    @Expose
    var picture: String? = null,

    @JvmField
    @SerializedName("action")
    @Expose
    var action: String? = null,

    @JvmField
    @SerializedName("background_color")
    @Expose
    var backgroundColor: String? = null,

    @JvmField
    @SerializedName("picture_content")
    @Expose
    var contentPictureUrl: String? = null,

    @JvmField
    @SerializedName("picture_url")
    @Expose
    var pictureUrl: String? = null,

    @JvmField
    @SerializedName("video_url")
    @Expose
    var videoUrl: String? = null,

    @JvmField
    @SerializedName("audio_url")
    @Expose
    var audioUrl: String? = null,

    @JvmField
    @SerializedName("audio_duration")
    @Expose
    var audioDuration: Long? = null,

    @JvmField
    @SerializedName("created_at")
    @Expose
    var createdAt: Long? = null,

    @JvmField
    @SerializedName("subtitle")
    @Expose
    var subtitle: String? = null,

    @JvmField
    @SerializedName("deeplink")
    @Expose
    var deeplink: String? = null,

    @JvmField
    @SerializedName("is_likable")
    @Expose
    var isLikable: Boolean = false,

    @JvmField
    @SerializedName("is_commentable")
    @Expose
    var isCommentable: Boolean = false,

    @JvmField
    @SerializedName("has_commented")
    @Expose
    var hasCommented: Boolean = false,

    @JvmField
    @SerializedName("is_blockable")
    @Expose
    var isBlockable: Boolean = false,

    @JvmField
    @SerializedName("is_reportable")
    @Expose
    var isReportable: Boolean = false,

    @JvmField
    @SerializedName("is_followable")
    @Expose
    var isFollowable: Boolean = false,

    @JvmField
    @SerializedName("has_followed")
    @Expose
    var hasFollowed: Boolean = false,

    @JvmField
    @SerializedName("is_deletable")
    @Expose
    var isDeletable: Boolean = false,

    @JvmField
    @SerializedName("author_id")
    @Expose
    var authorId: String? = null,

    @JvmField
    @SerializedName("is_live")
    @Expose
    var isLive: Boolean = false,

    @JvmField
    @SerializedName("action_secondary")
    @Expose
    var actionSecondary: String? = null,

    @JvmField
    @SerializedName("participants")
    @Expose
    var participants: String? = null,

    @JvmField
    @SerializedName("participants_pictures")
    @Expose
    var participantsPicture: ArrayList<String>? = null,

    @JvmField
    @SerializedName("external_link")
    @Expose
    var externalLink: String? = null,

    @JvmField
    @SerializedName("share")
    @Expose
    var share: String? = null,

    @JvmField
    @SerializedName("tags")
    @Expose
    var tags: ArrayList<String>? = null,

    @JvmField
    @SerializedName("is_favorite")
    @Expose
    var isFavorite: Boolean? = null,

    @get:JvmName("isBrand")
    @SerializedName("is_brand")
    @Expose
    var isBrand: Boolean? = null,

    @JvmField
    @SerializedName("logo")
    @Expose
    var logo: String? = null,

    @JvmField
    @SerializedName("tracking_type")
    @Expose
    var tracking: String? = null,

    @JvmField
    @SerializedName("vector_distance")
    @Expose
    var vectorDistance: Float? = null,

    @JvmField
    @SerializedName("relatives_meta")
    @Expose
    var relatives: ArrayList<PostRelativeData>? = null,

    @JvmField
    @SerializedName("participants_count")
    @Expose
    var participantsCount: Int = 0,

    @JvmField
    @SerializedName("bookmarked")
    @Expose
    var bookmarked: Boolean = false,

    @JvmField
    @SerializedName("distance")
    @Expose
    var distance: Double? = null,

    @JvmField
    @SerializedName("origin_picture_size")
    @Expose
    var pictureSize: PictureSize? = null,

    @JvmField
    @SerializedName("survey")
    @Expose
    var survey: Survey? = null,

    @JvmField
    @SerializedName("post_survey")
    @Expose
    var postSurvey: PostSurvey? = null,

    @JvmField
    @SerializedName("carousel")
    @Expose
    var carousel: Carousel? = null,

    @JvmField
    @SerializedName("club")
    @Expose
    var club: ClubSnapshot? = null,

    @JvmField
    @SerializedName("author")
    @Expose
    var author: UserSnapshot? = null,

    @JvmField
    @SerializedName("testings")
    @Expose
    var testings: ArrayList<Testing>? = null,

    @JvmField
    @SerializedName("algo_version")
    @Expose
    var algoVersion: String? = null,

    @JvmField
    @SerializedName("metadata")
    @Expose
    var metadata: HashMap<String, Any>? = null,

    @JvmField
    @SerializedName("topics")
    @Expose
    var topics: List<Topic>? = null,

    @JvmField
    @SerializedName("aspect_ratio")
    @Expose
    var aspectRatio: String? = null,

    @JvmField
    @SerializedName("chosen_maternity_stages")
    @Expose
    var chosenMaternityStages: List<MaternityStageDataResponse>? = null,

    @JvmField
    @SerializedName("chosen_maternity_stages_for_analytics")
    @Expose
    var chosenMaternityStagesForAnalytics: List<String>? = null,

    @JvmField
    @SerializedName("has_sensitive_attachment")
    @Expose
    var hasSensitiveAttachment: Boolean? = false,

    @JvmField
    @SerializedName("featured_editos")
    @Expose
    var featuredEditos: List<ItemResponse>? = null,
) {
    // Public entry point that returns the FeedItem.Item built by mapToItem, typed as the wider
    // FeedItem, and builds a new one on every call.
    fun toEntity(): FeedItem {
        return mapToItem()
    }

    // Picks one label by fixed priority: a trying author comes first, then any relative of kind
    // "unborn", then any relative of kind "child", and otherwise "unknown". For an author with
    // isTrying null and relatives [child, unborn], the unborn check runs first and the result is
    // "pregnant". It reads only the response passed in, which mapToItem sets to this.
    private fun getMaternityStatus(response: ItemResponse): String {
        // The == true comparison treats a null author or a null isTrying as not trying.
        if (response.author?.isTrying == true) {
            return "is_trying"
        }
        if (response.relatives?.isNotEmpty() == true &&
            response.relatives?.firstOrNull { r -> r.kind == "unborn" } != null
        ) {
            return "pregnant"
        }
        // Reached only when no relative is "unborn", so a mix of children and an unborn relative
        // never yields "mom".
        if (response.relatives?.isNotEmpty() == true &&
            response.relatives?.firstOrNull { r -> r.kind == "child" } != null
        ) {
            return "mom"
        }
        // Also returned when relatives is null or empty, or when it holds only kinds other than
        // "unborn" and "child".
        return "unknown"
    }

    // Fields mostly pass through as they are. A null id becomes an empty string, and a null
    // likesCount or commentsCount becomes 0, which covers the case where Gson left them null. The
    // maternity stages go through MaternityStageDataResponse.toEntity only when the list is
    // non-null.
    private fun mapToItem(): FeedItem.Item {
        // In the tracking data, trackingType falls back to itemType.value when tracking_type is
        // absent. likes is the sum of every reaction count rather than likesCount, so reactions of
        // 3 and 2 give 5. comments keeps commentsCount nullable, and surveyAnswersCount sums the
        // votes of all survey propositions. metadata is copied into a new HashMap, so the entity
        // does not share the response's map.
        return FeedItem.Item(
            id = id.orEmpty(),
            itemType = itemType,
            title = title,
            description = description,
            reactionType = reactionType,
            reactionsCount = reactionsCount,
            likesCount = likesCount ?: 0,
            commentsCount = commentsCount ?: 0,
            picture = picture,
            isCertified = isCertified,
            action = action,
            backgroundColor = backgroundColor,
            contentPictureUrl = contentPictureUrl,
            pictureUrl = pictureUrl,
            videoUrl = videoUrl,
            audioUrl = audioUrl,
            audioDuration = audioDuration,
            createdAt = createdAt,
            subtitle = subtitle,
            deeplink = deeplink,
            isLikable = isLikable,
            isCommentable = isCommentable,
            hasCommented = hasCommented,
            isBlockable = isBlockable,
            isReportable = isReportable,
            isFollowable = isFollowable,
            hasFollowed = hasFollowed,
            isDeletable = isDeletable,
            authorId = authorId,
            isLive = isLive,
            actionSecondary = actionSecondary,
            participants = participants,
            participantsPicture = participantsPicture,
            externalLink = externalLink,
            share = share,
            tags = tags,
            isFavorite = isFavorite,
            isBrand = isBrand,
            logo = logo,
            vectorDistance = vectorDistance,
            relatives =
                relatives?.map {
                    // Each relative is converted with its own toEntity. The safe cast keeps the
                    // mapped list when it is an ArrayList and yields null otherwise, and a null
                    // relatives list stays null.
                    it.toEntity()
                } as? ArrayList,
            participantsCount = participantsCount,
            bookmarked = bookmarked,
            distance = distance,
            pictureSize = pictureSize,
            survey = survey,
            postSurvey = postSurvey,
            carousel = carousel,
            club = club,
            author = author,
            testings = testings,
            algoVersion = algoVersion,
            topics = topics,
            aspectRatio = aspectRatio,
            chosenMaternityStages = chosenMaternityStages?.let { MaternityStageDataResponse.toEntity(it) },
            chosenMaternityStagesForAnalytics = chosenMaternityStagesForAnalytics,
            hasSensitiveAttachment = hasSensitiveAttachment,
            trackableData =
                TrackableDataEntity(
                    id = id.orEmpty(),
                    trackingType = tracking ?: itemType.value,
                    authorChildrenCount =
                        relatives?.count { r -> r.kind == "child" } ?: 0,
                    comments = commentsCount,
                    contentType =
                        ArrayList<String>().apply {
                            // Tags are added independently in this order, so one item can carry
                            // several. An item with a videoUrl and a description of "hi" gives
                            // ["video", "text"], and an item with none of these gives an empty
                            // list.
                            if (survey != null || postSurvey != null) add("survey")
                            if (videoUrl != null) add("video")
                            if (audioUrl != null) add("audio")
                            // The elvis operator binds tighter than !=, so this tests
                            // (contentPictureUrl ?: pictureUrl) != null, which is true when either
                            // URL is present; hasPicture below uses the same test.
                            if (contentPictureUrl ?: pictureUrl != null) add("picture")
                            // An empty description adds nothing, but a description made only of
                            // spaces still counts as text.
                            if (!description.isNullOrEmpty()) add("text")
                        },
                    hasPicture = contentPictureUrl ?: pictureUrl != null,
                    likes =
                        reactionsCount?.sumOf { it.count } ?: 0,
                    topicNames = topics?.map { it.name },
                    topicIds = topics?.map { it.uuid },
                    authorMaternityStage = getMaternityStatus(this@ItemResponse),
                    group = club?.name,
                    groupId = club?.uuid,
                    surveyAnswersCount =
                        survey?.propositions
                            ?.sumOf { it.votes } ?: 0,
                    createdAt = createdAt,
                    algoVersion = algoVersion,
                    metadata = metadata?.let { HashMap<String, Any?>(it) },
                ),
        )
    }
}
