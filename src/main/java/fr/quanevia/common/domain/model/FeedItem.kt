/*
 * Models the rows of a content feed as a sealed hierarchy. Item is the one rich row, carrying a
 * post's content, counts, permission flags and tracking data; the others are marker rows for
 * loading, the empty state, bottom spacing, the header and the ranking version. An Item is built
 * directly or from a Post, moves between Android components through its hand-written Parcel
 * format, and becomes a display model through toPostUIModel. equalsAdapter lets a list decide
 * whether a row needs rebinding, and setFrom tags the tracking origin on any trackable row. The
 * Parcel writer and the Creator must read and write fields in the same order.
 */
package fr.quanevia.common.domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.toEntity
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.content.presentation.model.capitalize
import fr.quanevia.content.presentation.model.formatTimeAgo
import org.koin.core.context.GlobalContext
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.design.molecules.post.TagHorizontalListView.TagHorizontal
import fr.quanevia.models.Carousel
import fr.quanevia.models.ClubSnapshot
import fr.quanevia.models.Post
import fr.quanevia.models.PostRelative
import fr.quanevia.models.PostSurvey
import fr.quanevia.models.Survey
import fr.quanevia.models.Testing
import fr.quanevia.models.UserSnapshot
import fr.quanevia.models.convertToSurveyViewModel
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.ItemReactionEnum
import fr.quanevia.models.items.PictureSize
import fr.quanevia.models.items.Topic
import fr.quanevia.models.items.toReaction
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.utils.CurrentUser
import app.maternity3.describeStage
import app.resources.ResourceIds
import tracking.TrackableItem
import java.io.Serializable
import java.util.UUID

/**
 * Base of every feed row. id defaults to a fresh random UUID, but each subclass here passes its
 * own: Item uses its content id and the marker rows use fixed strings such as "loading", so those
 * rows keep a stable identity across list updates. type is null for every row except Item.
 */
sealed class FeedItem(
    open val id: String = UUID.randomUUID().toString(),
    open val type: ItemType? = null,
) {

    /**
     * Mutable feed entry for a content item; fields are var so callers can change reactions,
     * bookmarks or follow state in place. It implements Parcelable by hand and is also
     * Serializable, and it exposes trackableData for analytics. Any field added here must also be
     * added, at the same position, to writeToParcel and Creator.
     */
    data class Item(
        override var id: String,
        var itemType: ItemType,
        var title: String? = null,
        var description: String? = null,
        var reactionType: ItemReactionEnum? = null,
        var reactionsCount: ArrayList<ItemReactionCount>? = null,
        var likesCount: Int = 0,
        var commentsCount: Int = 0,
        var picture: String? = null,
        var isCertified: Boolean? = null,
        var action: String? = null,
        var backgroundColor: String? = null,
        var contentPictureUrl: String? = null,
        var pictureUrl: String? = null,
        var videoUrl: String? = null,
        var audioUrl: String? = null,
        var audioDuration: Long? = null,
        var createdAt: Long? = null,
        var subtitle: String? = null,
        var deeplink: String? = null,
        var isLikable: Boolean = false,
        var isCommentable: Boolean = false,
        var hasCommented: Boolean = false,
        var isBlockable: Boolean = false,
        var isReportable: Boolean = false,
        var isFollowable: Boolean = false,
        var hasFollowed: Boolean = false,
        var isDeletable: Boolean = false,
        var authorId: String? = null,
        var isLive: Boolean = false,
        var actionSecondary: String? = null,
        var participants: String? = null,
        var participantsPicture: ArrayList<String>? = null,
        var externalLink: String? = null,
        var share: String? = null,
        var tags: ArrayList<String>? = null,
        var isFavorite: Boolean? = null,
        var isBrand: Boolean? = null,
        var logo: String? = null,
        var vectorDistance: Float? = null,
        var relatives: List<PostRelative>? = null,
        var participantsCount: Int = 0,
        var bookmarked: Boolean = false,
        var distance: Double? = null,
        var pictureSize: PictureSize? = null,
        var survey: Survey? = null,
        var postSurvey: PostSurvey? = null,
        var carousel: Carousel? = null,
        var club: ClubSnapshot? = null,
        var author: UserSnapshot? = null,
        var testings: ArrayList<Testing>? = null,
        var algoVersion: String? = null,
        var topics: List<Topic>? = null,
        var aspectRatio: String? = null,
        var isFromNordeLio: Boolean = false,
        var showAction: Boolean = false,
        var videoWatchTime: Long? = null,
        var showReactionTooltip: Boolean = false,
        var chosenMaternityStages: List<MaternityStageEntity>? = null,
        var chosenMaternityStagesForAnalytics: List<String>? = null,
        var currentDate: Long = System.currentTimeMillis(),
        var hasSensitiveAttachment: Boolean? = false,
        override val trackableData: TrackableDataEntity
    ) : FeedItem(id = id, type = itemType), TrackableItem, Parcelable, Serializable {

        // Maps a Post to an Item. Every permission flag is set to true, isLive to true and
        // isFavorite to false whatever the post holds, and the city goes into action. title and
        // picture come from post.user while author is post.author, so the two can differ.
        // trackingType is always the POST value, even when type is CLUB_POST.
        constructor(post: Post, type: ItemType) : this(
            id = post.id,
            itemType = type,
            title = post.user?.firstName,
            picture = post.user?.picture,
            isCertified = post.isCertified,
            description = post.content,
            reactionsCount = post.reactionsCount,
            reactionType = post.reactionType,
            likesCount = post.likesCount,
            commentsCount = post.commentsCount,
            contentPictureUrl = post.pictureContent,
            pictureUrl = post.contentPictureUrl,
            videoUrl = post.videoUrl,
            audioUrl = post.audioUrl,
            createdAt = post.createdAt,
            subtitle = post.subtitle,
            action = post.city,
            isLikable = true,
            isBlockable = true,
            isReportable = true,
            isFollowable = true,
            hasFollowed = post.following,
            isCommentable = true,
            hasCommented = false,
            isDeletable = true,
            authorId = post.user?.uid,
            isLive = true,
            isFavorite = false,
            externalLink = post.externalLink,
            relatives = post.relatives.map { it.toEntity() },
            distance = post.distance,
            author = post.author,
            club = post.club,
            postSurvey = post.postSurvey,
            topics = post.topics,
            chosenMaternityStages = post.chosenMaternityStages?.let { MaternityStageDataResponse.toEntity(it) },
            hasSensitiveAttachment = post.hasSensitiveAttachment,
            trackableData = TrackableDataEntity(
                id = post.id,
                trackingType = ItemType.POST.value,
                authorChildrenCount = post.relatives.count { it.kind == "child" },
                comments = post.commentsCount,
                contentType = ArrayList<String>().apply {
                    // Content types are added in a fixed order, so a post with a survey, a video
                    // and text yields ["survey", "video", "text"]. Text counts only when content
                    // is non-empty, and hasPicture uses the same contentPictureUrl check as
                    // "picture".
                    if (post.postSurvey != null) add("survey")
                    if (post.videoUrl != null) add("video")
                    if (post.contentPictureUrl != null) add("picture")
                    if (post.content.isNotEmpty()) add("text")
                },
                hasPicture = post.contentPictureUrl != null,
                likes = post.reactionsCount?.sumOf { it.count } ?: 0,
                topicNames = post.topics?.map { it.name },
                topicIds = post.topics?.map { it.uuid },
                authorMaternityStage = when {
                    // The first match wins. An author who is trying is "is_trying" even with
                    // children, and a post with both an unborn and a child relative is "pregnant";
                    // with no match the stage is "unknown". likes sums every reaction kind, so
                    // counts of 3 and 2 give 5.
                    post.author?.isTrying == true -> "is_trying"
                    post.relatives.any { it.kind == "unborn" } -> "pregnant"
                    post.relatives.any { it.kind == "child" } -> "mom"
                    else -> "unknown"
                },
                group = post.club?.name,
                groupId = post.club?.uuid,
                surveyAnswersCount = post.postSurvey?.propositions?.sumOf { it.votes }
                    ?: 0,
                createdAt = post.createdAt
            )
        )

        // Parcelable needs a static CREATOR field; @JvmField exposes this one as a plain static
        // field on Item so the Android framework can find it.
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = Creator()
        }

        // Prefers contentPictureUrl and falls back to pictureUrl, returning null only when both
        // are null. equalsAdapter and toPostUIModel both use it, so they see the same image.
        fun contentPictureUrl(): String? {
            return contentPictureUrl ?: pictureUrl
        }

        // A new object is built on each access, and it is null when audioUrl is null. The title
        // falls back to "", the waveform is empty and there is no tracking data; toPostUIModel
        // builds the same object inline.
        val audio: AudioPlayerManager.Audio?
            get() {
                return audioUrl?.let {
                    AudioPlayerManager.Audio(
                        id,
                        url = it,
                        title = title ?: "",
                        subtitle = "",
                        imageUrl = picture,
                        waveform = emptyList(),
                        description = null,
                        duration = audioDuration,
                        trackableData = null
                    )
                }
            }

        // Compares only what the feed displays, to decide whether a row must be redrawn.
        fun equalsAdapter(newItem: Item): Boolean {
            // Compares chosen fields instead of using data-class equality, so changes to
            // likesCount, isFavorite, tags or trackableData alone return true. Surveys compare by
            // uuid and total votes, so a vote moving between propositions leaves the result
            // unchanged. Topics and relatives compare by size only. currentDate defaults to the
            // construction time, so two items built separately with identical content still differ
            // unless currentDate matches.
            return (description == newItem.description
                    && authorId == newItem.authorId
                    && picture == newItem.picture
                    && title == newItem.title
                    && bookmarked == newItem.bookmarked
                    && videoUrl == newItem.videoUrl
                    && contentPictureUrl() == newItem.contentPictureUrl()
                    && postSurvey?.uuid == newItem.postSurvey?.uuid
                    && postSurvey?.propositions?.sumOf { it.votes } == newItem.postSurvey?.propositions?.sumOf { it.votes }
                    && postSurvey?.uuid == newItem.postSurvey?.uuid
                    && survey?.hasAnswered == newItem.survey?.hasAnswered
                    && survey?.propositions?.sumOf { it.votes } == newItem.survey?.propositions?.sumOf { it.votes }
                    && commentsCount == newItem.commentsCount
                    && reactionsCount == newItem.reactionsCount
                    && isLive == newItem.isLive
                    && hasFollowed == newItem.hasFollowed
                    && reactionType == newItem.reactionType
                    && topics?.size == newItem.topics?.size
                    && relatives?.size == newItem.relatives?.size
                    && currentDate == newItem.currentDate
                    && hasSensitiveAttachment == newItem.hasSensitiveAttachment
                    )
        }

        // The parcel carries no file descriptors, so there are no special content flags.
        override fun describeContents(): Int = 0

        // Writes the fields in constructor order. Nullable objects, numbers and Booleans are
        // preceded by an int 1 for present or 0 for absent, so null stays distinct from false or
        // 0. Strings and string lists are written directly, because Parcel encodes their null
        // itself. Creator reads the exact same sequence, so adding, dropping or reordering a field
        // on one side shifts every later read.
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(id)
            writeString(itemType.name)
            writeString(title)
            writeString(description)
            // The enum travels by constant name, and Creator reads it back with valueOf, which
            // throws on a name the enum does not declare.
            if (reactionType != null) {
                writeInt(1)
                writeString(reactionType?.name)
            } else {
                writeInt(0)
            }
            // Lists are written as a flag, then a size, then each element through its own
            // writeToParcel, so the reader has to know the element type: here
            // ItemReactionCount.CREATOR.
            if (reactionsCount != null) {
                writeInt(1)
                writeInt(reactionsCount!!.size)
                reactionsCount!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            } else {
                writeInt(0)
            }
            writeInt(likesCount)
            writeInt(commentsCount)
            writeString(picture)
            // A nullable Boolean takes one or two ints: null is written as 0, false as 1 then 0,
            // and true as 1 then 1.
            if (isCertified != null) {
                writeInt(1)
                writeInt(if (isCertified == true) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(action)
            writeString(backgroundColor)
            writeString(contentPictureUrl)
            writeString(pictureUrl)
            writeString(videoUrl)
            writeString(audioUrl)
            if (audioDuration != null) {
                writeInt(1)
                writeLong(audioDuration!!)
            } else {
                writeInt(0)
            }
            if (createdAt != null) {
                writeInt(1)
                writeLong(createdAt!!)
            } else {
                writeInt(0)
            }
            writeString(subtitle)
            writeString(deeplink)
            writeInt(if (isLikable) 1 else 0)
            writeInt(if (isCommentable) 1 else 0)
            writeInt(if (hasCommented) 1 else 0)
            writeInt(if (isBlockable) 1 else 0)
            writeInt(if (isReportable) 1 else 0)
            writeInt(if (isFollowable) 1 else 0)
            writeInt(if (hasFollowed) 1 else 0)
            writeInt(if (isDeletable) 1 else 0)
            writeString(authorId)
            writeInt(if (isLive) 1 else 0)
            writeString(actionSecondary)
            writeString(participants)
            // String lists go through writeStringList, and createStringArrayList reads them back
            // as a list or as null.
            writeStringList(participantsPicture)
            writeString(externalLink)
            writeString(share)
            writeStringList(tags)
            if (isFavorite != null) {
                writeInt(1)
                writeInt(if (isFavorite == true) 1 else 0)
            } else {
                writeInt(0)
            }
            if (isBrand != null) {
                writeInt(1)
                writeInt(if (isBrand == true) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(logo)
            if (vectorDistance != null) {
                writeInt(1)
                writeFloat(vectorDistance!!)
            } else {
                writeInt(0)
            }
            // Uses the same flag, size and elements layout, read back through
            // PostRelative.CREATOR.
            if (relatives != null) {
                writeInt(1)
                writeInt(relatives!!.size)
                relatives!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            } else {
                writeInt(0)
            }
            writeInt(participantsCount)
            writeInt(if (bookmarked) 1 else 0)
            if (distance != null) {
                writeInt(1)
                writeDouble(distance!!)
            } else {
                writeInt(0)
            }
            if (pictureSize != null) {
                writeInt(1)
                pictureSize!!.writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
            if (survey != null) {
                writeInt(1)
                survey!!.writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
            if (postSurvey != null) {
                writeInt(1)
                postSurvey!!.writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
            // writeParcelable records the class name and handles null itself, so no presence flag
            // is written. Creator reads carousel and club with readParcelable and Item's class
            // loader.
            writeParcelable(carousel, flags)
            writeParcelable(club, flags)
            if (author != null) {
                writeInt(1)
                author!!.writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
            // Unlike the other lists, each Testing goes through writeParcelable, which includes
            // its class name; the reader uses readParcelable to match.
            if (testings != null) {
                writeInt(1)
                writeInt(testings!!.size)
                testings!!.forEach {
                    parcel.writeParcelable(it, flags)
                }
            } else {
                writeInt(0)
            }
            writeString(algoVersion)
            if (topics != null) {
                writeInt(1)
                writeInt(topics!!.size)
                topics!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            } else {
                writeInt(0)
            }
            writeString(aspectRatio)
            writeInt(if (isFromNordeLio) 1 else 0)
            writeInt(if (showAction) 1 else 0)
            if (videoWatchTime != null) {
                writeInt(1)
                writeLong(videoWatchTime!!)
            } else {
                writeInt(0)
            }
            writeInt(if (showReactionTooltip) 1 else 0)
            // Written like testings: a flag, a size, then each stage through writeParcelable.
            if (chosenMaternityStages != null) {
                writeInt(1)
                writeInt(chosenMaternityStages!!.size)
                chosenMaternityStages?.forEach {
                    parcel.writeParcelable(it, flags)
                }
            } else {
                writeInt(0)
            }
            writeStringList(chosenMaternityStagesForAnalytics)
            // currentDate travels with the item, so a restored copy still matches the original
            // under equalsAdapter.
            writeLong(currentDate)
            if (hasSensitiveAttachment != null) {
                writeInt(1)
                writeInt(if (hasSensitiveAttachment == true) 1 else 0)
            } else {
                writeInt(0)
            }
            // trackableData is non-null and comes last with no presence flag; Creator reads it
            // last through TrackableDataEntity.CREATOR.
            trackableData.writeToParcel(out = parcel, flags = flags)
        }

        // Reads the layout that writeToParcel produces and rebuilds an Item from it.
        class Creator : Parcelable.Creator<Item> {

            /**
             * parcel.run makes the Parcel the receiver, so bare readString and readInt calls read
             * from it, and this inside the block is the parcel handed to the nested CREATORs.
             */
            override fun createFromParcel(parcel: Parcel): Item = parcel.run {
                // The positional arguments must follow the primary constructor's order. Kotlin
                // evaluates arguments left to right, which lets each read consume the next value
                // written. id and itemType use !!, so a parcel without them throws.
                return Item(
                    readString()!!,
                    ItemType.valueOf(readString()!!),
                    readString(),
                    readString(),
                    if (readInt() != 0) ItemReactionEnum.valueOf(readString()!!) else null,
                    if (readInt() != 0) {
                        // The list is sized up front from the written count; a count of 0 gives an
                        // empty list, which stays distinct from null.
                        val reactionTotal = readInt()
                        val tmpReactionsCount = ArrayList<ItemReactionCount>(reactionTotal)
                        for (i in 0 until reactionTotal) {
                            tmpReactionsCount.add(ItemReactionCount.CREATOR.createFromParcel(this))
                        }
                        tmpReactionsCount
                    } else {
                        null
                    },
                    readInt(),
                    readInt(),
                    readString(),
                    if (readInt() != 0) readInt() != 0 else null,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() != 0) readLong() else null,
                    if (readInt() != 0) readLong() else null,
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    readInt() != 0,
                    readString(),
                    readString(),
                    createStringArrayList(),
                    readString(),
                    readString(),
                    createStringArrayList(),
                    if (readInt() != 0) readInt() != 0 else null,
                    if (readInt() != 0) readInt() != 0 else null,
                    readString(),
                    if (readInt() != 0) readFloat() else null,
                    if (readInt() != 0) {
                        // Uses the same flag, size and elements layout as reactions, read back
                        // through PostRelative.CREATOR.
                        val total = readInt()
                        val tmpList = ArrayList<PostRelative>(total)
                        for (i in 0 until total) {
                            tmpList.add(PostRelative.CREATOR.createFromParcel(this))
                        }
                        tmpList
                    } else {
                        null
                    },
                    readInt(),
                    readInt() != 0,
                    if (readInt() != 0) readDouble() else null,
                    if (readInt() != 0) PictureSize.CREATOR.createFromParcel(this) else null,
                    if (readInt() != 0) Survey.CREATOR.createFromParcel(this) else null,
                    if (readInt() != 0) PostSurvey.CREATOR.createFromParcel(this) else null,
                    readParcelable<Carousel>(Item::class.java.classLoader),
                    readParcelable<ClubSnapshot>(Item::class.java.classLoader),
                    if (readInt() != 0) UserSnapshot.CREATOR.createFromParcel(this) else null,
                    if (readInt() != 0) {
                        // Each Testing is read with readParcelable, mirroring the writeParcelable
                        // calls in writeToParcel.
                        val size = readInt()
                        val testings = ArrayList<Testing>(size)
                        for (i in 0 until size) {
                            testings.add(readParcelable<Testing>(Item::class.java.classLoader))
                        }
                        testings
                    } else {
                        null
                    },
                    readString(),
                    if (readInt() != 0) {
                        val totalTopics = readInt()
                        val tmpTopics = ArrayList<Topic>(totalTopics)
                        for (i in 0 until totalTopics) {
                            tmpTopics.add(Topic.CREATOR.createFromParcel(this))
                        }
                        tmpTopics
                    } else {
                        null
                    },
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    if (readInt() != 0) readLong() else null,
                    readInt() != 0,
                    if (readInt() != 0) {
                        // Each stage is read with readParcelable and cast to MaternityStageEntity,
                        // mirroring writeParcelable on the write side.
                        val totalChosenMaternityStages = readInt()
                        val tmpChosenMaternityStages =
                            ArrayList<MaternityStageEntity>(totalChosenMaternityStages)
                        for (i in 0 until totalChosenMaternityStages) {
                            tmpChosenMaternityStages.add(
                                readParcelable<MaternityStageEntity>(Item::class.java.classLoader) as MaternityStageEntity
                            )
                        }
                        tmpChosenMaternityStages
                    } else {
                        null
                    },
                    createStringArrayList(),
                    readLong(),
                    if (readInt() != 0) readInt() != 0 else null,
                    TrackableDataEntity.CREATOR.createFromParcel(parcel),
                )
            }

            /**
             * Parcelable.Creator needs this to build typed arrays; every element starts as null.
             */
            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

        // Builds the display model for a post row from this item's fields. The Context is resolved
        // from the Koin global container, so Koin must be started before this is called.
        fun toPostUIModel(): PostItemUIModel {
            // Context comes from Koin, not from a parameter.
            val context = GlobalContext.get().get<Context>()
            // blurImage is true only when hasSensitiveAttachment is true and the author is not the
            // current user, so users' own posts are never blurred. displayDate and sponsoredLabel
            // exclude each other: brand items and items whose trackingType is "testing" get the
            // sponsor label and no date, and all others get a relative date and no label.
            return PostItemUIModel(
                id = id,
                trackableData = trackableData,
                author = PostItemUIModel.AuthorUIModel(
                    id = authorId.orEmpty(),
                    userName = this.title.orEmpty(),
                    pictureUrl = picture,
                    isCertified = isCertified ?: false
                ),
                description = description,
                imageUrl = this.contentPictureUrl(),
                video = this.videoUrl?.let { videoUrl ->
                    PostItemUIModel.PostContentVideoUIModel(
                        contentPictureUrl,
                        videoUrl,
                        this.videoWatchTime ?: 0L,
                        null,
                    )
                },
                audio = this.audioUrl?.let { audioFileUrl ->
                    AudioPlayerManager.Audio(
                        id = id,
                        url = audioFileUrl,
                        title = this.title ?: "",
                        subtitle = "",
                        imageUrl = this.picture,
                        waveform = emptyList(),
                        description = null,
                        duration = this.audioDuration,
                        trackableData = null
                    )
                },
                survey = this.postSurvey?.convertToSurveyViewModel(),
                reactionsCount = this.reactionsCount?.map {
                    // Each reaction count keeps its number, and its type is mapped with
                    // toReaction.
                    PostItemUIModel.ItemReactionCountUIModel(
                        type = it.type!!.toReaction(),
                        count = it.count
                    )
                }?.toList(),
                currentReaction = this.reactionType?.toReaction(),
                commentsCount = this.commentsCount,
                horizontalTags = arrayListOf<TagHorizontal>().apply {
                    // The maternity stages add at most one tag, placed before the topic tags and
                    // summarising the whole list through describeStage; an empty list adds
                    // nothing. Two stages and three topics therefore give four tags.
                    this@Item.chosenMaternityStages?.let { list ->
                        if (list.isNotEmpty()) {
                            this.add(
                                TagHorizontal(
                                    title = describeStage(list, context),
                                    identifier = list,
                                )
                            )
                        }
                    }
                    // Adds one tag per topic with its name capitalised. The tag id is the uuid's
                    // hashCode, so topics with equal uuids get equal ids.
                    topics?.forEach {
                        this.add(
                            TagHorizontal(
                                title = capitalize(it.name),
                                identifier = it,
                                id = it.uuid.hashCode()
                            )
                        )
                    }
                },
                chosenMaternityStagesForAnalytics = chosenMaternityStagesForAnalytics,
                blurImage = (this.hasSensitiveAttachment ?: false)
                        && authorId != CurrentUser.id,
                displayDate = if (isBrand == true
                    || trackableData.trackingType == "testing"
                ) {
                    null
                } else {
                    // createdAt is multiplied by 1000 before formatting, so 1200 becomes 1200000;
                    // a null createdAt is passed on as null.
                    formatTimeAgo(context, createdAt?.times(1000))
                },
                createdAt = (createdAt?.times(1000)),
                sponsoredLabel = if (isBrand == true
                    || trackableData.trackingType == "testing"
                ) {
                    // The label text comes from a string resource, so it follows the device
                    // language.
                    context.getString(ResourceIds.sponsorTag)
                } else {
                    null
                }
            )
        }

        // True only when itemType's value is "club_post" and participants holds the string
        // "admin".
        val isClubAdmin: Boolean
            get() {
                return (this.itemType.value == "club_post") && (participants == "admin")
            }
    }

    /**
     * Sets trackingFrom on trackableData for rows that implement TrackableItem and does nothing
     * for other rows; among the subclasses here only Item implements it.
     */
    fun setFrom(type: String) {
        if (this is TrackableItem) {
            trackableData?.trackingFrom = type
        }
    }

    /** The row shown at the end of the feed while the next page loads. */
    object Loading : FeedItem(id = "loading")

    /** The row shown when the feed has nothing. */
    object Empty : FeedItem(id = "empty")

    /** The blank space closing the feed; [bottomOffset] (px) keeps the earlier bottom position, null for none. */
    data class BottomSpacer(val bottomOffset: Int? = null) : FeedItem(id = "bottom_spacer")

    /** The feed's header picture (HomeFeedFragment shows it above the list), full height or compact. */
    data class Header(val imageUrl: String?, val isCompact: Boolean) : FeedItem(id = "header") {
        /**
         * Accessors that return the header's own fields unchanged.
         */
        companion object {
            fun isCompact(header: Header): Boolean = header.isCompact
            fun imageUrl(header: Header): String? = header.imageUrl
        }
    }

    /** Names the version of the ranking algorithm that made the page; it shows nothing. */
    data class AlgoVersion(val algoVersion: String?) : FeedItem(id = "algo_version")

    enum class ItemType(val value: String) {

        @SerializedName("post")
        POST("post"),

        @SerializedName("survey")
        SURVEY("survey"),

        @SerializedName("interstitial_image")
        INTERSTITIAL_IMAGE("interstitial_image"),

        @SerializedName("interstitial_video")
        INTERSTITIAL_VIDEO("interstitial_video"),

        @SerializedName("club_post")
        CLUB_POST("club_post");
    }
}
