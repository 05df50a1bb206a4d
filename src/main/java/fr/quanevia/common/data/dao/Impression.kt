/*
 * Impression is one tracking event about a content item: what kind of interaction it records, when
 * the item was on screen, and the item attributes sent with it. Gson uses the field annotations to
 * map it to JSON, it is Java Serializable, and it has a hand-written Parcelable form so it can
 * travel between Android components. The companion factories build it from a FeedImpression, where
 * the display window and media figures come from the caller, or from a TrackableDataEntity, where
 * the start time is the moment of the call, or from a few raw values. All display times are stored
 * in seconds: factories that get milliseconds divide by 1000. writeToParcel and ParcelCreator walk
 * the fields in the same fixed order, so any field change must be made in both.
 */
package fr.quanevia.common.data.dao

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.DateUtils
import tracking.ImpressionTracker.FeedImpression
import java.io.Serializable
import java.util.Calendar

@Keep
data class Impression(
        var id: Long = 0,
        @Expose @SerializedName("uuid") var uuid: String,
        @Expose @SerializedName("kind") var kind: String,
        @Expose @SerializedName("tracking_type") var trackingType: String? = null,
        @Expose @SerializedName("vector_distance") var vectorDistance: Float? = null,
        @Expose @SerializedName("from") var from: String? = null,
        @Expose @SerializedName("display_starts_at") var displayStartsAt: Long? = null,
        @Expose @SerializedName("display_ends_at") var displayEndsAt: Long? = null,
        @Expose @SerializedName("platform") var platform: String = "android",
        @Expose @SerializedName("algo_version") var algoVersion: String? = null,
        @Expose @SerializedName("video_length") var videoLength: Long? = null,
        @Expose @SerializedName("video_watch_time") var videoWatchTime: Long? = null,
        @Expose @SerializedName("audio_length") var audioLength: Long? = null,
        @Expose @SerializedName("audio_listen_time") var audioListenTime: Long? = null,
        @Expose @SerializedName("age_in_minutes") var ageInMinutes: Int? = null,
        @Expose @SerializedName("author_children_count") var authorChildrenCount: Int? = null,
        @Expose @SerializedName("comments") var comments: Int? = null,
        @Expose @SerializedName("content_type") var contentType: List<String>? = null,
        @Expose @SerializedName("has_picture") var hasPicture: Boolean? = null,
        @Expose @SerializedName("likes") var likes: Int? = null,
        @Expose @SerializedName("vertical_position") var verticalPosition: Int? = null,
        @Expose @SerializedName("horizontal_position") var horizontalPosition: Int? = null,
        @Expose @SerializedName("topics") var topics: List<String>? = null,
        @Expose @SerializedName("topic_ids") var topicIds: List<String>? = null,
        @Expose @SerializedName("author_maternity_stage") var authorMaternityStage: String? = null,
        @Expose @SerializedName("group") var group: String? = null,
        @Expose @SerializedName("group_id") var groupId: String? = null,
        @Expose @SerializedName("survey_answers_count") var surveyAnswersCount: Int? = null,
        @Expose @SerializedName("metadata") var metadata: HashMap<String, Any?>? = null,
        @Expose @SerializedName("created_at") var createdAt: Long? = null,
        @Expose @SerializedName("app_version") var appVersion: String = AppInfo.appVersion() ?: ""

) : Serializable, Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Impression> = ParcelCreator()

        /**
         * The media fields are filled only for the matching kind, so an IMPRESSION or VIDEO_VIEW
         * built from a feed never carries audio figures, even when the FeedImpression holds them.
         * Null group and groupId become "" here, while buildFromEntity passes null through
         * unchanged.
         */
        private fun buildFromFeed(feedImpression: FeedImpression, kind: Kind): Impression {
            val item = feedImpression.item
            val isVideoView = kind == Kind.VIDEO_VIEW
            val isAudioListen = kind == Kind.AUDIO_LISTEN
            // Integer division truncates, so 12_999 ms becomes 12 s and not 13.
            val displayStartedAt = feedImpression.displayStartsAt / 1000
            // A missing end time stays null rather than becoming 0, so an open display window can
            // still be told apart from a closed one.
            val displayEndedAt = feedImpression.displayEndsAt?.let { it / 1000 }
            // ageInMinutes comes from item.createdAt through DateUtils, and the raw createdAt is
            // also copied below, so both values reach the payload.
            val ageInMin = DateUtils.minutesSince(DateUtils.toDate(item.createdAt))
            return Impression(
                    uuid = item.id,
                    kind = kind.kind,
                    trackingType = item.trackingType,
                    from = item.trackingFrom,
                    displayStartsAt = displayStartedAt,
                    displayEndsAt = displayEndedAt,
                    algoVersion = item.algoVersion,
                    videoLength = if (isVideoView) feedImpression.videoDuration else null,
                    videoWatchTime = if (isVideoView) feedImpression.videoWatchTime else null,
                    audioLength = if (isAudioListen) feedImpression.audioDuration else null,
                    audioListenTime = if (isAudioListen) feedImpression.audioListenTime else null,
                    ageInMinutes = ageInMin,
                    authorChildrenCount = item.authorChildrenCount,
                    comments = item.comments,
                    contentType = item.contentType,
                    hasPicture = item.hasPicture,
                    likes = item.likes,
                    verticalPosition = item.verticalPosition,
                    horizontalPosition = item.horizontalPosition,
                    topics = item.topicNames,
                    topicIds = item.topicIds,
                    authorMaternityStage = item.authorMaternityStage,
                    group = item.group ?: "",
                    groupId = item.groupId ?: "",
                    surveyAnswersCount = item.surveyAnswersCount,
                    metadata = item.metadata,
                    createdAt = item.createdAt
            )
        }

        /**
         * displayStartedAt is expected already in seconds, since it is stored as given.
         * Entity-based events never set displayEndsAt, the media lengths or vectorDistance, so
         * those keep their defaults.
         */
        private fun buildFromEntity(entity: TrackableDataEntity, displayStartedAt: Long, kind: Kind): Impression {
            return Impression(
                    uuid = entity.id,
                    kind = kind.kind,
                    trackingType = entity.trackingType,
                    from = entity.trackingFrom,
                    displayStartsAt = displayStartedAt,
                    algoVersion = entity.algoVersion,
                    ageInMinutes = DateUtils.minutesSince(DateUtils.toDate(entity.createdAt)),
                    authorChildrenCount = entity.authorChildrenCount,
                    comments = entity.comments,
                    contentType = entity.contentType,
                    hasPicture = entity.hasPicture,
                    likes = entity.likes,
                    verticalPosition = entity.verticalPosition,
                    horizontalPosition = entity.horizontalPosition,
                    topics = entity.topicNames,
                    topicIds = entity.topicIds,
                    authorMaternityStage = entity.authorMaternityStage,
                    group = entity.group,
                    groupId = entity.groupId,
                    surveyAnswersCount = entity.surveyAnswersCount,
                    metadata = entity.metadata,
                    createdAt = entity.createdAt)
        }


        /**
         * The three feed factories differ only in kind, and kind decides whether the audio or the
         * video figures survive in buildFromFeed.
         */
        fun forAudioListen(feedImpression: FeedImpression): Impression {
            return buildFromFeed(feedImpression, Kind.AUDIO_LISTEN)
        }


        fun forVideoView(feedImpression: FeedImpression): Impression {
            return buildFromFeed(feedImpression, Kind.VIDEO_VIEW)
        }

        fun forImpression(feedImpression: FeedImpression): Impression {
            return buildFromFeed(feedImpression, Kind.IMPRESSION)
        }

        /**
         * The start time is the device clock at the time of the call, in seconds. forOpening,
         * forConvert, forInteract, forRead and forKind all follow the same pattern, differing only
         * in which kind they pass.
         */
        fun forDisplay(item: TrackableDataEntity): Impression {
            val displayStartsAt = Calendar.getInstance().timeInMillis / 1000
            return buildFromEntity(item, displayStartsAt, Kind.DISPLAY)
        }

        fun forOpening(item: TrackableDataEntity): Impression {
            val displayStartsAt = Calendar.getInstance().timeInMillis / 1000
            return buildFromEntity(item, displayStartsAt, Kind.OPENING)
        }


        /**
         * Only uuid, kind, from and a current start time are set, and trackingType stays null, so
         * isValid() returns false for this event.
         */
        fun forOpeningItem(itemId: String, from: String?): Impression {
            return Impression(
                    uuid = itemId,
                    kind = Kind.OPENING.kind,
                    from = from,
                    displayStartsAt = Calendar.getInstance().timeInMillis / 1000
            )
        }

        fun forConvert(item: TrackableDataEntity): Impression {
            val displayStartsAt = Calendar.getInstance().timeInMillis / 1000
            return buildFromEntity(item, displayStartsAt, Kind.CONVERT)
        }

        fun forInteract(item: TrackableDataEntity): Impression {
            val displayStartsAt = Calendar.getInstance().timeInMillis / 1000
            return buildFromEntity(item, displayStartsAt, Kind.INTERACT)
        }

        fun forRead(item: TrackableDataEntity): Impression {
            val displayStartsAt = Calendar.getInstance().timeInMillis / 1000
            return buildFromEntity(item, displayStartsAt, Kind.READ)
        }

        /**
         * Generic entry point for kinds with no dedicated factory here, such as LIKE, DISLIKE,
         * CANCEL_LIKE, CANCEL_DISLIKE or DISPLAYED_DURATION.
         */
        fun forKind(item: TrackableDataEntity, kind: Kind): Impression {
            val displayStartsAt = Calendar.getInstance().timeInMillis / 1000
            return buildFromEntity(item, displayStartsAt, kind)
        }

        /**
         * Returns null when uuid is null, so callers must handle a missing event. Both times
         * arrive in milliseconds and are divided here: 5_999 and 9_000 become 5 and 9. from is
         * always the fixed label "in app notif".
         */
        fun forInAppNotification(uuid: String?, trackingType: String?, displayStartsAt: Long, displayEndsAt: Long): Impression? =
                uuid?.let {
                    Impression(
                            uuid = it,
                            kind = Kind.IMPRESSION.kind,
                            trackingType = trackingType,
                            from = "in app notif",
                            displayStartsAt = displayStartsAt / 1000,
                            displayEndsAt = displayEndsAt / 1000
                    )
                }
        /**
         * The caller picks the kind and may attach metadata, but the start time is still the
         * current clock in seconds. The item attributes (counts, topics, group) stay null.
         */
        fun create(id: String, kind: Kind, trackingType: String, from: String? , metadata: HashMap<String, Any?>?): Impression{
            return Impression(
                    uuid = id,
                    kind = kind.kind,
                    trackingType = trackingType,
                    from = from,
                    displayStartsAt = Calendar.getInstance().timeInMillis / 1000,
                    metadata = metadata
            )
        }
    }

    // The constructor string is the value stored in the kind field and sent as "kind", so renaming
    // a constant is safe but changing its string alters the payload.
    enum class Kind(val kind: String) {
        IMPRESSION("impression"),
        VIDEO_VIEW("video_view"),
        AUDIO_LISTEN("audio_listen"),
        CONVERT("convert"),
        INTERACT("interact"),
        OPENING("opening"),
        DISPLAYED_DURATION("displayed_duration"),
        READ("read"),
        DISPLAY("display"),
        LIKE("like"),
        DISLIKE("dislike"),
        CANCEL_LIKE("cancel_like"),
        CANCEL_DISLIKE("cancel_dislike")
    }

    // uuid and kind are non-null by type, so only these three nullable fields are checked. Any
    // factory that leaves one of them null, such as forOpeningItem, yields an invalid event.
    fun isValid(): Boolean {
        return trackingType != null && from != null && displayStartsAt != null
    }

    // Each nullable number or boolean is written as an int flag, 0 for null and 1 for present,
    // followed by the value only when the flag is 1. Strings and string lists go in directly,
    // because Parcel's string calls accept null and read it back as null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(uuid)
        parcel.writeString(kind)
        parcel.writeString(trackingType)
        // The explicit casts are needed because Kotlin cannot smart-cast a mutable var property
        // after a null check.
        if (vectorDistance == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeFloat(vectorDistance as Float)
        }
        parcel.writeString(from)
        if (displayStartsAt == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(displayStartsAt as Long)
        }
        if (displayEndsAt == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(displayEndsAt as Long)
        }
        parcel.writeString(platform)
        parcel.writeString(algoVersion)
        if (videoLength == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(videoLength as Long)
        }
        if (videoWatchTime == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(videoWatchTime as Long)
        }
        if (audioLength == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(audioLength as Long)
        }
        if (audioListenTime == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(audioListenTime as Long)
        }
        if (ageInMinutes == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(ageInMinutes as Int)
        }
        if (authorChildrenCount == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(authorChildrenCount as Int)
        }
        if (comments == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(comments as Int)
        }
        parcel.writeStringList(contentType)
        if (hasPicture == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // A present boolean takes two ints, the presence flag and then 1 for true or 0 for
            // false, and the reader decodes it with readInt() != 0.
            parcel.writeInt(if (hasPicture as Boolean) 1 else 0)
        }
        if (likes == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(likes as Int)
        }
        if (verticalPosition == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(verticalPosition as Int)
        }
        if (horizontalPosition == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(horizontalPosition as Int)
        }
        parcel.writeStringList(topics)
        parcel.writeStringList(topicIds)
        parcel.writeString(authorMaternityStage)
        parcel.writeString(group)
        parcel.writeString(groupId)
        if (surveyAnswersCount == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(surveyAnswersCount as Int)
        }
        // The map is written as a presence flag, then its size, then alternating key and value.
        // writeValue supports only the types Parcel knows, and it throws a RuntimeException for
        // any other value type in metadata.
        if (metadata == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt((metadata as HashMap<String, Any?>).size)
            // HashMap iteration order does not matter here, because the reader rebuilds the map by
            // key.
            for (mutableEntry in metadata as HashMap<String, Any>) {
                parcel.writeString(mutableEntry.key)
                parcel.writeValue(mutableEntry.value)
            }
        }
        if (createdAt == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(createdAt as Long)
        }
        // appVersion must stay the last write, because createFromParcel reads it as its final
        // argument.
        parcel.writeString(appVersion)
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    // The creator reads values in the same sequence writeToParcel wrote them and passes them
    // positionally to the primary constructor. The read order therefore has to match both the
    // write order and the constructor parameter order, or values land in the wrong fields or the
    // reads drift out of step.
    class ParcelCreator : Parcelable.Creator<Impression> {
        /**
         * The suppression covers the unchecked map cast at the end of the metadata read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Impression {
            return Impression(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        // The size written before the entries tells the loop how many key and
                        // value pairs to read.
                        val size: Int = parcel.readInt()
                        // Keys are typed nullable because readString() can return null.
                        val result: HashMap<String?, Any?> = HashMap<String?, Any?>(size)
                        for (i in 0 until size) {
                            // readValue needs a class loader to rebuild Parcelable or Serializable
                            // values, and this one uses the loader of Impression.
                            result.put(parcel.readString(), parcel.readValue(Impression::class.java.classLoader))
                        }
                        // The map is cast to the constructor's non-null key type without checking
                        // any key.
                        result as HashMap<String, Any?>
                    },
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()!!
            )
        }

        /**
         * Android uses this to allocate typed arrays when reading arrays of Impression, and every
         * slot starts as null.
         */
        override fun newArray(size: Int): Array<Impression?> {
            return arrayOfNulls(size)
        }
    }

}
