/*
 * Models one feed post as Gson reads it from the server, made Serializable and Parcelable so it
 * can travel between Android components. Most fields are mutable `@JvmField` properties, so Java
 * code reads and writes them directly. `toUIModel` turns a post into the `PostItemUIModel` the
 * feed shows, building tags, media, reactions and the blur flag from these fields. `writeToParcel`
 * and `Creator.createFromParcel` must stay in step: each writes or reads the fields in the same
 * order, and nullable fields are preceded by an int presence flag.
 */
package fr.quanevia.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.PostRelativeData
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.content.presentation.model.capitalize
import fr.quanevia.content.presentation.model.formatTimeAgo
import fr.quanevia.models.items.toReaction
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.design.molecules.post.TagHorizontalListView
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.ItemReactionEnum
import fr.quanevia.models.items.Topic
import fr.quanevia.utils.CurrentUser
import app.maternity3.describeStage
import java.io.Serializable

@Keep
data class Post(
    @JvmField @SerializedName("uuid") @Expose var id: String,
    @JvmField @SerializedName("created_at") @Expose var createdAt: Long,
    @JvmField @SerializedName("description") @Expose var content: String,
    @JvmField @SerializedName("is_certified") @Expose var isCertified: Boolean? = false,
    @JvmField @SerializedName("last_comment_date") @Expose var lastCommentDate: Long = 0,
    @JvmField @SerializedName("comments_count") @Expose var commentsCount: Int = 0,
    @JvmField @SerializedName("likes_count") @Expose var likesCount: Int = 0,
    @JvmField @SerializedName("user") @Expose var user: User? = null,
    @JvmField @SerializedName("following") @Expose var following: Boolean = false,
    @JvmField @SerializedName("is_welcome_post") @Expose var isWelcomePost: Boolean = false,
    @JvmField @SerializedName("reaction_type") @Expose var reactionType: ItemReactionEnum? = null,
    @JvmField @SerializedName("reactions_count") @Expose var reactionsCount: ArrayList<ItemReactionCount>? = null,
    @JvmField @SerializedName("external_link") @Expose var externalLink: String,
    @JvmField @SerializedName("picture_url") @Expose var contentPictureUrl: String? = null,
    @JvmField @SerializedName("video_url") @Expose var videoUrl: String? = null,
    @JvmField @SerializedName("audio_url") @Expose var audioUrl: String? = null,
    @JvmField @SerializedName("audio_duration") @Expose var audioDuration: Long? = null,
    @JvmField @SerializedName("picture_content") @Expose var pictureContent: String? = null,
    @JvmField @SerializedName("subtitle") @Expose var subtitle: String? = null,
    @JvmField @SerializedName("relatives_meta") @Expose var relatives: ArrayList<PostRelativeData> = arrayListOf(),
    @JvmField @SerializedName("bookmarked") @Expose var bookmarked: Boolean = false,
    @JvmField @SerializedName("topics") @Expose var topics: ArrayList<Topic>? = null,
    @JvmField @SerializedName("is_local") @Expose var isLocal: Boolean = false,
    @JvmField @SerializedName("city") @Expose var city: String? = null,
    @JvmField @SerializedName("distance") @Expose var distance: Double? = null,
    @JvmField @SerializedName("author") @Expose var author: UserSnapshot? = null,
    @SerializedName("club") @Expose var club: ClubSnapshot? = null,
    @JvmField @SerializedName("post_survey") @Expose var postSurvey: PostSurvey? = null,
    @JvmField @SerializedName("chosen_maternity_stages") @Expose var chosenMaternityStages: List<MaternityStageDataResponse>? = null,
    @JvmField @SerializedName("has_sensitive_attachment") @Expose  var hasSensitiveAttachment: Boolean? = false
): Serializable, Parcelable {

    // Because `chosenMaternityStages` is a `@JvmField` with no getter, this property can take the
    // JVM getter name `getChosenMaternityStages`. Java callers of that method get the mapped
    // entity list, not the raw responses, and get null when no stages were sent.
    @get:JvmName("getChosenMaternityStages")
    val chosenMaternityStageEntities: List<MaternityStageEntity>?
        get() = chosenMaternityStages?.let { MaternityStageDataResponse.toEntity(it) }

    // Returns 0 because the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Requires `user` and `user.firstName` to be non-null, since both are read with `!!` for the
    // author and the audio subtitle. Otherwise it throws NullPointerException. Reactions whose
    // `type` is null are dropped, so `[LIKE×3, null×2]` yields a single entry. `createdAt` is
    // multiplied by 1000 for both `displayDate` and `createdAt`, so a value of 5 becomes 5000. The
    // image is blurred only when `hasSensitiveAttachment` is true and the author's uuid differs
    // from `CurrentUser.currentUuid()`. A null author compares as null, so it blurs unless
    // `currentUuid()` is also null.
    fun toUIModel(context: Context) = PostItemUIModel(
        id = id,
        trackableData = toTrackableData(),
        author = PostItemUIModel.AuthorUIModel(
            id = user!!.uid,
            userName =  user!!.firstName!!,
            pictureUrl =  user!!.picture,
            isCertified = isCertified ?: false
        ),
        description = content,
        imageUrl = pictureContent,
        video = videoUrl?.let { url ->
            PostItemUIModel.PostContentVideoUIModel(
                thumbnailUrl = contentPictureUrl,
                videoUrl = url,
                videoWatchTime = 0L,
                ctaUrl = null,
            )
        },
        audio = audioUrl?.let { audioUrl ->
            AudioPlayerManager.Audio(
                id = id,
                url = audioUrl,
                title = "",
                subtitle = user!!.firstName!!,
                imageUrl = user!!.picture,
                waveform = emptyList(),
                description = null,
                duration = audioDuration,
                trackableData = null,
            )
        },
        survey = postSurvey?.convertToSurveyViewModel(),
        reactionsCount = reactionsCount?.mapNotNull { reaction ->
            reaction.type?.let { type -> PostItemUIModel.ItemReactionCountUIModel(type.toReaction(), reaction.count) }
        }?.toList(),
        currentReaction = reactionType?.toReaction(),
        commentsCount = commentsCount,
        horizontalTags = arrayListOf<TagHorizontalListView.TagHorizontal>().apply {
            // The maternity-stage tag, when present, is always added before the topic tags. It is
            // one tag that describes all chosen stages together.
            if (!chosenMaternityStages.isNullOrEmpty()) {
                this.add(
                    TagHorizontalListView.TagHorizontal(
                        describeStage(MaternityStageDataResponse.toEntity(chosenMaternityStages!!), context),
                        chosenMaternityStages!!
                    )
                )
            }
            // Adds one tag per topic, with the topic name capitalized. Each tag's id is the hash
            // of the topic uuid, so equal uuids give equal ids.
            if (!topics.isNullOrEmpty()) {
                this.addAll(topics!!.map { topic ->
                    TagHorizontalListView.TagHorizontal(capitalize(topic.name), topic, id = topic.uuid.hashCode())
                })
            }
        },
        chosenMaternityStagesForAnalytics = null,
        displayDate = formatTimeAgo(context, createdAt * 1000),
        createdAt =  createdAt * 1000,
        blurImage = if(hasSensitiveAttachment == true) this.author?.uuid != CurrentUser.currentUuid() else false,
        sponsoredLabel = null,
    )

    /** The tracking data of this post, as the feed item built from it carries it. */
    fun toTrackableData(): TrackableDataEntity = FeedItem.Item(this, FeedItem.ItemType.POST).trackableData

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Post> = Creator()
    }

    // A nested class rather than an object, and instantiated once for `CREATOR`.
    class Creator : Parcelable.Creator<Post> {
        override fun createFromParcel(parcel: Parcel): Post = with(parcel) {
            // Reads in exactly the order `writeToParcel` writes. For flagged fields, the first
            // `readInt()` is the presence flag and decides whether the value follows. `id`,
            // `content` and `externalLink` use `!!`, so a null string there throws. Lists are
            // rebuilt by reading a count and then that many elements.
            Post(
                id = readString()!!,
                createdAt = readLong(),
                content = readString()!!,
                isCertified = if (readInt() == 0) null else readInt() != 0,
                lastCommentDate = readLong(),
                commentsCount = readInt(),
                likesCount = readInt(),
                user = if (readInt() == 0) null else User.CREATOR.createFromParcel(this),
                following = readInt() != 0,
                isWelcomePost = readInt() != 0,
                reactionType = if (readInt() == 0) null else ItemReactionEnum.valueOf(readString()!!),
                reactionsCount = if (readInt() == 0) null else ArrayList<ItemReactionCount>().apply { repeat(readInt()) { add(ItemReactionCount.CREATOR.createFromParcel(parcel)) } },
                externalLink = readString()!!,
                contentPictureUrl = readString(),
                videoUrl = readString(),
                audioUrl = readString(),
                audioDuration = if (readInt() == 0) null else readLong(),
                pictureContent = readString(),
                subtitle = readString(),
                relatives = ArrayList<PostRelativeData>().apply { repeat(readInt()) { add(PostRelativeData.CREATOR.createFromParcel(parcel)) } },
                bookmarked = readInt() != 0,
                topics = if (readInt() == 0) null else ArrayList<Topic>().apply { repeat(readInt()) { add(Topic.CREATOR.createFromParcel(parcel)) } },
                isLocal = readInt() != 0,
                city = readString(),
                distance = if (readInt() == 0) null else readDouble(),
                author = if (readInt() == 0) null else UserSnapshot.CREATOR.createFromParcel(parcel),
                club = readParcelable(Post::class.java.classLoader),
                postSurvey = if (readInt() == 0) null else PostSurvey.CREATOR.createFromParcel(parcel),
                chosenMaternityStages = if (readInt() == 0) null else ArrayList<MaternityStageDataResponse>().apply { repeat(readInt()) { add(readParcelable(Post::class.java.classLoader)!!) } },
                hasSensitiveAttachment = if (readInt() == 0) null else readInt() != 0
            )
        }

        /**
         * Returns an array of `size` nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Post?> = arrayOfNulls(size)
    }

    // Each nullable field is written as 1 followed by its value, or as 0 alone. Non-null scalars
    // and strings are written directly, since `writeString` accepts null. Any field added here
    // must be read at the same position in `createFromParcel`, or every later field will be
    // misread.
    override fun writeToParcel(out: Parcel, i: Int) = with(out) {
        writeString(id)
        writeLong(createdAt)
        writeString(content)
        // A nullable Boolean takes two ints: the presence flag, then 1 or 0. For example, true
        // becomes `1,1`, false `1,0` and null `0`.
        isCertified?.let { writeInt(1); writeInt(if (isCertified == true) 1 else 0) } ?: writeInt(0)
        writeLong(lastCommentDate)
        writeInt(commentsCount)
        writeInt(likesCount)
        // The nested `User` is written inline, not through `writeParcelable`. The reader therefore
        // calls `User.CREATOR` directly, with no class name in the stream.
        user?.let { writeInt(1); user!!.writeToParcel(out, i) } ?: writeInt(0)
        writeInt(if (following) 1 else 0)
        writeInt(if (isWelcomePost) 1 else 0)
        // The enum is stored by `name` and restored with `valueOf`. Renaming a constant breaks
        // reading parcels written with the old name.
        reactionType?.let { writeInt(1); writeString(it.name) } ?: writeInt(0)
        // Layout is flag, size, then each element inline. A list of two reactions becomes
        // `1,2,<r1>,<r2>`.
        reactionsCount?.let { writeInt(1); writeInt(it.size); it.forEach { it.writeToParcel(out, i)} } ?: writeInt(0)
        writeString(externalLink)
        writeString(contentPictureUrl)
        writeString(videoUrl)
        writeString(audioUrl)
        // The duration is written only when present, matching the flag check before `readLong()`.
        audioDuration?.let { writeInt(1); writeLong(audioDuration!!) } ?: writeInt(0)
        writeString(pictureContent)
        writeString(subtitle)
        // `relatives` is non-nullable, so there is no flag: only a size and the elements, with an
        // empty list written as `0`.
        writeInt(relatives.size); relatives.forEach { it.writeToParcel(out, i) }
        writeInt(if (bookmarked) 1 else 0)
        topics?.let { writeInt(1); writeInt(it.size); it.forEach { it.writeToParcel(out, i) } } ?: writeInt(0)
        writeInt(if (isLocal) 1 else 0)
        writeString(city)
        distance?.let { writeInt(1); writeDouble(it) } ?: writeInt(0)
        author?.let { writeInt(1); author!!.writeToParcel(out, i) } ?: writeInt(0)
        // `writeParcelable` records the class name itself and handles null. The reader uses
        // `readParcelable` with this class's loader instead of a flag.
        writeParcelable(club, i)
        postSurvey?.let { writeInt(1); postSurvey!!.writeToParcel(out, i) } ?: writeInt(0)
        // Each stage goes through `writeParcelable`, unlike the other lists, so each element
        // carries its class name. It is read back with `readParcelable(...)!!`.
        chosenMaternityStages?.let { writeInt(1); writeInt(it.size); it.forEach { writeParcelable(it, i) } } ?: writeInt(0)
        // Same two-int layout as `isCertified`, so null, false and true all survive a round trip.
        hasSensitiveAttachment?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
    }
}
