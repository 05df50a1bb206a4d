/*
 * Holds one tracking event about a content item and turns it into JSON through its
 * @Expose/@SerializedName fields and into a Parcel through its Parcelable code. The companion's
 * factories build records from a TrackableDataEntity, an ImpressionTracker2.FeedImpression or bare
 * ids. Each sets `kind` from an EventKind and stores display times in whole seconds since the
 * epoch. writeToParcel and CREATOR share one field order and one null-flag format, so a change to
 * either must be matched in the other. equals, hashCode and toString are written by hand over
 * every constructor property, and each must be updated when a property is added.
 */
package fr.quanevia.common.data.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.DateUtils
import tracking.ImpressionTracker2
import java.io.Serializable
import java.util.Calendar

data class ValidationImpression(
    val impressionId: Long = 0,
    @Expose @SerializedName("uuid") val uuid: String,
    @Expose @SerializedName("kind") val kind: String,
    @Expose @SerializedName("tracking_type") val trackingType: String? = null,
    @Expose @SerializedName("vector_distance") val vectorDistance: Float? = null,
    @Expose @SerializedName("from") val from: String? = null,
    @Expose @SerializedName("display_starts_at") val displayStartsAt: Long? = null,
    @Expose @SerializedName("display_ends_at") val displayEndsAt: Long? = null,
    @Expose @SerializedName("platform") val platform: String = "android",
    @Expose @SerializedName("algo_version") val algoVersion: String? = null,
    @Expose @SerializedName("video_length") val videoLength: Long? = null,
    @Expose @SerializedName("video_watch_time") val videoWatchTime: Long? = null,
    @Expose @SerializedName("audio_length") val audioLength: Long? = null,
    @Expose @SerializedName("audio_listen_time") val audioListenTime: Long? = null,
    @Expose @SerializedName("age_in_minutes") val ageInMinutes: Int? = null,
    @Expose @SerializedName("author_children_count") val authorChildrenCount: Int? = null,
    @Expose @SerializedName("comments") val comments: Int? = null,
    @Expose @SerializedName("content_type") val contentType: List<String>? = null,
    @Expose @SerializedName("has_picture") val hasPicture: Boolean? = null,
    @Expose @SerializedName("likes") val likes: Int? = null,
    @Expose @SerializedName("vertical_position") val verticalPosition: Int? = null,
    @Expose @SerializedName("horizontal_position") val horizontalPosition: Int? = null,
    @Expose @SerializedName("topics") val topics: List<String>? = null,
    @Expose @SerializedName("topic_ids") val topicIds: List<String>? = null,
    @Expose @SerializedName("author_maternity_stage") val authorMaternityStage: String? = null,
    @Expose @SerializedName("group") val group: String? = null,
    @Expose @SerializedName("group_id") val groupId: String? = null,
    @Expose @SerializedName("survey_answers_count") val surveyAnswersCount: Int? = null,
    @Expose @SerializedName("metadata") val metadata: HashMap<String, Any?>? = null,
    @Expose @SerializedName("created_at") val createdAt: Long? = null,
    @Expose @SerializedName("app_version") val appVersion: String = AppInfo.versionName() ?: ""
) : Serializable, Parcelable {
    // Android finds the Parcelable creator through a static field named CREATOR. @JvmField on this
    // companion property exposes it that way. The rest of the companion holds the factories that
    // build records for each kind of event.
    companion object FACTORY {
        // Reads the fields in the order written by writeToParcel.
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValidationImpression> {
            // Reads values strictly in writeToParcel's order. For each flagged nullable, it reads
            // the int flag first and reads the value only when the flag is non-zero. Example: a
            // null vectorDistance was written as a single 0, so readInt() gives 0, no float is
            // consumed, and the next read is `from`. A null where uuid, kind, platform or
            // appVersion are read throws a NullPointerException from `!!`.
            override fun createFromParcel(parcel: Parcel): ValidationImpression =
                parcel.run {
                    // Kotlin evaluates named arguments in the order they appear at the call site,
                    // not the order of the constructor's parameters. That is what makes these
                    // sequential reads line up with the writes. Reordering these lines without
                    // reordering writeToParcel shifts every later read.
                    ValidationImpression(
                        impressionId = this.readLong(),
                        uuid = this.readString()!!,
                        kind = this.readString()!!,
                        trackingType = this.readString(),
                        vectorDistance = if (this.readInt() == 0) null else this.readFloat(),
                        from = this.readString(),
                        displayStartsAt = if (this.readInt() == 0) null else this.readLong(),
                        displayEndsAt = if (this.readInt() == 0) null else this.readLong(),
                        platform = this.readString()!!,
                        algoVersion = this.readString(),
                        videoLength = if (this.readInt() == 0) null else this.readLong(),
                        videoWatchTime = if (this.readInt() == 0) null else this.readLong(),
                        audioLength = if (this.readInt() == 0) null else this.readLong(),
                        audioListenTime = if (this.readInt() == 0) null else this.readLong(),
                        ageInMinutes = if (this.readInt() == 0) null else this.readInt(),
                        authorChildrenCount = if (this.readInt() == 0) null else this.readInt(),
                        comments = if (this.readInt() == 0) null else this.readInt(),
                        contentType = this.createStringArrayList(),
                        hasPicture = if (this.readInt() == 0) null else this.readInt() != 0,
                        likes = if (this.readInt() == 0) null else this.readInt(),
                        verticalPosition = if (this.readInt() == 0) null else this.readInt(),
                        horizontalPosition = if (this.readInt() == 0) null else this.readInt(),
                        topics = this.createStringArrayList(),
                        topicIds = this.createStringArrayList(),
                        authorMaternityStage = this.readString(),
                        group = this.readString(),
                        groupId = this.readString(),
                        surveyAnswersCount = if (this.readInt() == 0) null else this.readInt(),
                        metadata = if (this.readInt() == 0) null else {
                            // Mirrors the metadata block in writeToParcel: the entry count comes
                            // first, then that many key/value pairs. It is also used as the
                            // HashMap's initial capacity.
                            val size = this.readInt()
                            HashMap<String, Any?>(size)
                                .apply {
                                    for (i in 0 until size) {
                                        // Keys were written with writeString from a non-null map
                                        // key, so `!!` holds for data written by this class.
                                        val key: String = parcel.readString()!!
                                        // readValue needs a class loader to rebuild values written
                                        // by writeValue. This class's loader is passed so that
                                        // types from this app's code can be resolved.
                                        val value: Any? = parcel.readValue(ValidationImpression::class.java.classLoader)
                                        put(key, value)
                                    }
                                }
                        },
                        createdAt = if (this.readInt() == 0) null else this.readLong(),
                        appVersion = this.readString()!!
                    )
                }

            // Required by Parcelable.Creator so that arrays of records can be unparcelled. It
            // returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<out ValidationImpression?> = arrayOfNulls(size)
        }

        /**
         * Copies the entity's tracking and content statistics into a record and uses `time` as
         * displayStartsAt. displayEndsAt, vectorDistance and the four media fields stay null.
         * ageInMinutes is computed here from entity.createdAt through DateUtils, while createdAt
         * itself is also copied unchanged. Every caller in this file passes the current time in
         * seconds.
         */
        private fun buildFromEntity(
            entity: TrackableDataEntity,
            time: Long?,
            eventKind: EventKind,
            extra: Int? = null
        ): ValidationImpression =
            ValidationImpression(
                uuid = entity.id,
                kind = eventKind.kind,
                trackingType = entity.trackingType,
                from = entity.trackingFrom,
                displayStartsAt = time,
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
                createdAt = entity.createdAt
            )

        // Display timestamps are converted from milliseconds to seconds.
        private fun buildFromFeedImpression(
            feedImpression: ImpressionTracker2.FeedImpression,
            eventKind: EventKind
        ): ValidationImpression =
            ValidationImpression(
                uuid = feedImpression.item.id,
                kind = eventKind.kind,
                videoLength = if (eventKind == EventKind.VIDEO_VIEW) feedImpression.videoDuration else null,
                videoWatchTime = if (eventKind == EventKind.VIDEO_VIEW) feedImpression.videoWatchTime else null,
                audioLength = if (eventKind == EventKind.AUDIO_LISTEN) feedImpression.audioDuration else null,
                audioListenTime = if (eventKind == EventKind.AUDIO_LISTEN) feedImpression.audioListenTime else null,
                trackingType = feedImpression.item.trackingType,
                from = feedImpression.item.trackingFrom,
                displayStartsAt = feedImpression.displayStartsAt / 1000,
                displayEndsAt = feedImpression.displayEndsAt?.div(1000),
                algoVersion = feedImpression.item.algoVersion,
                metadata = feedImpression.item.metadata,
                ageInMinutes = DateUtils.minutesSince(DateUtils.toDate(feedImpression.item.createdAt)),
                authorChildrenCount = feedImpression.item.authorChildrenCount,
                comments = feedImpression.item.comments,
                contentType = feedImpression.item.contentType,
                hasPicture = feedImpression.item.hasPicture,
                likes = feedImpression.item.likes,
                verticalPosition = feedImpression.item.verticalPosition,
                horizontalPosition = feedImpression.item.horizontalPosition,
                topics = feedImpression.item.topicNames,
                topicIds = feedImpression.item.topicIds,
                authorMaternityStage = feedImpression.item.authorMaternityStage,
                group = feedImpression.item.group,
                groupId = feedImpression.item.groupId,
                surveyAnswersCount = feedImpression.item.surveyAnswersCount,
                createdAt = feedImpression.item.createdAt
            )


        /**
         * Lets the caller choose any EventKind, including kinds with no dedicated factory. The
         * timestamp is the current time in milliseconds divided by 1000 with truncation, e.g.
         * 1700000000987 ms gives 1700000000.
         */
        fun fromEntityWithTime(item: TrackableDataEntity, kind: EventKind): ValidationImpression =
            buildFromEntity(
                entity = item,
                time = Calendar.getInstance().timeInMillis / 1000,
                eventKind = kind
            )

        /**
         * Builds a record without an entity, so every content statistic (likes, comments, topics,
         * ageInMinutes and so on) stays null. Because trackingType is non-null and displayStartsAt
         * is always set here, isComplete() on the result depends only on whether `from` is
         * non-null.
         */
        fun fromIdAndKind(
            id: String,
            kind: EventKind,
            trackingType: String,
            from: String?,
            metadata: HashMap<String, Any?>?
        ): ValidationImpression =
            ValidationImpression(
                uuid = id,
                kind = kind.kind,
                trackingType = trackingType,
                from = from,
                displayStartsAt = Calendar.getInstance().timeInMillis / 1000,
                metadata = metadata
            )

        /**
         * Entity record with kind "convert", stamped with the current time in seconds.
         */
        fun fromConvert(item: TrackableDataEntity): ValidationImpression =
            buildFromEntity(
                entity = item,
                time = Calendar.getInstance().timeInMillis / 1000,
                eventKind = EventKind.CONVERT
            )

        /**
         * Entity record with kind "display", stamped with the current time in seconds.
         */
        fun fromDisplay(item: TrackableDataEntity): ValidationImpression =
            buildFromEntity(
                entity = item,
                time = Calendar.getInstance().timeInMillis / 1000,
                eventKind = EventKind.DISPLAY
            )

        /**
         * With IMPRESSION, buildFromFeedImpression leaves all four audio and video fields null. It
         * divides displayStartsAt and a non-null displayEndsAt by 1000 with truncation, e.g.
         * 1699999999999 ms becomes 1699999999. A null displayEndsAt stays null.
         */
        fun fromFeedImpression(feedImpression: ImpressionTracker2.FeedImpression): ValidationImpression =
            buildFromFeedImpression(
                feedImpression = feedImpression,
                eventKind = EventKind.IMPRESSION
            )

        /**
         * Returns null when there is no id, so callers must handle a missing record. startsAt and
         * endsAt are expected in milliseconds and are truncated to seconds, e.g. 2500 becomes 2.
         * `from` is always "in app notif", so isComplete() is false only when trackingType is
         * null.
         */
        fun createInAppNotif(
            id: String?,
            trackingType: String?,
            startsAt: Long,
            endsAt: Long
        ): ValidationImpression? {
            // uuid is non-nullable, so a record cannot be built without an id. Returning null is
            // the only way out for a missing one.
            return if (id != null)
                ValidationImpression(
                    uuid = id,
                    kind = EventKind.IMPRESSION.kind,
                    trackingType = trackingType,
                    from = "in app notif",
                    displayStartsAt = startsAt / 1000,
                    displayEndsAt = endsAt / 1000
                )
            else
                null
        }

        /**
         * Entity record with kind "interact", stamped with the current time in seconds.
         */
        fun fromInteract(item: TrackableDataEntity): ValidationImpression =
            buildFromEntity(
                entity = item,
                time = Calendar.getInstance().timeInMillis / 1000,
                eventKind = EventKind.INTERACT
            )

        /**
         * With AUDIO_LISTEN, buildFromFeedImpression copies audioDuration and audioListenTime into
         * audioLength and audioListenTime, and leaves the video fields null.
         */
        fun fromFeedAudioListen(feedImpression: ImpressionTracker2.FeedImpression): ValidationImpression =
            buildFromFeedImpression(
                feedImpression = feedImpression,
                eventKind = EventKind.AUDIO_LISTEN
            )

        /**
         * With VIDEO_VIEW, buildFromFeedImpression copies videoDuration and videoWatchTime into
         * videoLength and videoWatchTime, and leaves the audio fields null.
         */
        fun fromFeedVideoView(feedImpression: ImpressionTracker2.FeedImpression): ValidationImpression =
            buildFromFeedImpression(
                feedImpression = feedImpression,
                eventKind = EventKind.VIDEO_VIEW
            )

        /**
         * Entity record with kind "opening". Unlike createOpening, it carries the entity's
         * tracking type and statistics.
         */
        fun fromOpening(item: TrackableDataEntity): ValidationImpression =
            buildFromEntity(
                entity = item,
                time = Calendar.getInstance().timeInMillis / 1000,
                eventKind = EventKind.OPENING
            )

        /**
         * Records an opening from an id alone. trackingType stays null, so isComplete() is always
         * false for these records.
         */
        fun createOpening(
            itemId: String,
            from: String?
        ): ValidationImpression =
            ValidationImpression(
                uuid = itemId,
                kind = EventKind.OPENING.kind,
                from = from,
                displayStartsAt = Calendar.getInstance().timeInMillis / 1000
            )

        /**
         * Entity record with kind "read", stamped with the current time in seconds.
         */
        fun fromRead(item: TrackableDataEntity): ValidationImpression =
            buildFromEntity(
                entity = item,
                time = Calendar.getInstance().timeInMillis / 1000,
                eventKind = EventKind.READ
            )
    }

    // Each constant's string is what ends up in `kind`, and so in the serialized "kind" value.
    // Changing a string changes the data sent, not just a label. Constants with no dedicated
    // factory can still be used through fromEntityWithTime or fromIdAndKind.
    enum class EventKind(val kind: String) {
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

    // True only when trackingType, from and displayStartsAt are all non-null. Records from
    // buildFromEntity always have displayStartsAt, so for them the result depends on the entity's
    // trackingType and trackingFrom.
    fun isComplete(): Boolean = trackingType != null && from != null && displayStartsAt != null

    // Compares every constructor property, including impressionId, appVersion and createdAt. Two
    // records of the same event built at different seconds therefore differ through
    // displayStartsAt. Lists and the metadata map are compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationImpression) return false

        // impressionId is part of equality, so the same event with a different impressionId is not
        // equal.
        if (impressionId != other.impressionId) return false
        if (uuid != other.uuid) return false
        if (kind != other.kind) return false
        if (trackingType != other.trackingType) return false
        // Compared as objects, so NaN equals NaN and 0.0 differs from -0.0.
        if (vectorDistance as Any? != other.vectorDistance as Any?) return false
        if (from != other.from) return false
        if (displayStartsAt != other.displayStartsAt) return false
        if (displayEndsAt != other.displayEndsAt) return false
        if (platform != other.platform) return false
        if (algoVersion != other.algoVersion) return false
        if (videoLength != other.videoLength) return false
        if (videoWatchTime != other.videoWatchTime) return false
        if (audioLength != other.audioLength) return false
        if (audioListenTime != other.audioListenTime) return false
        if (ageInMinutes != other.ageInMinutes) return false
        if (authorChildrenCount != other.authorChildrenCount) return false
        if (comments != other.comments) return false
        if (contentType != other.contentType) return false
        if (hasPicture != other.hasPicture) return false
        if (likes != other.likes) return false
        if (verticalPosition != other.verticalPosition) return false
        if (horizontalPosition != other.horizontalPosition) return false
        if (topics != other.topics) return false
        if (topicIds != other.topicIds) return false
        if (authorMaternityStage != other.authorMaternityStage) return false
        if (group != other.group) return false
        if (groupId != other.groupId) return false
        if (surveyAnswersCount != other.surveyAnswersCount) return false
        if (metadata != other.metadata) return false
        if (createdAt != other.createdAt) return false
        if (appVersion != other.appVersion) return false

        return true
    }

    // Folds the same properties in the same order as equals with the usual 31 multiplier, and a
    // null adds 0. It must change together with equals, or equal records could end up with
    // different hashes. vectorDistance is hashed as a boxed Float, which agrees with the boxed
    // comparison in equals.
    override fun hashCode(): Int {
        var result = impressionId.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + (trackingType?.hashCode() ?: 0)
        // The boxed Float hash treats NaN and signed zeros the same way the object comparison in
        // equals does.
        result = 31 * result + (vectorDistance?.hashCode() ?: 0)
        result = 31 * result + (from?.hashCode() ?: 0)
        result = 31 * result + (displayStartsAt?.hashCode() ?: 0)
        result = 31 * result + (displayEndsAt?.hashCode() ?: 0)
        result = 31 * result + platform.hashCode()
        result = 31 * result + (algoVersion?.hashCode() ?: 0)
        result = 31 * result + (videoLength?.hashCode() ?: 0)
        result = 31 * result + (videoWatchTime?.hashCode() ?: 0)
        result = 31 * result + (audioLength?.hashCode() ?: 0)
        result = 31 * result + (audioListenTime?.hashCode() ?: 0)
        result = 31 * result + (ageInMinutes?.hashCode() ?: 0)
        result = 31 * result + (authorChildrenCount?.hashCode() ?: 0)
        result = 31 * result + (comments?.hashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (hasPicture?.hashCode() ?: 0)
        result = 31 * result + (likes?.hashCode() ?: 0)
        result = 31 * result + (verticalPosition?.hashCode() ?: 0)
        result = 31 * result + (horizontalPosition?.hashCode() ?: 0)
        result = 31 * result + (topics?.hashCode() ?: 0)
        result = 31 * result + (topicIds?.hashCode() ?: 0)
        result = 31 * result + (authorMaternityStage?.hashCode() ?: 0)
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (surveyAnswersCount?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + appVersion.hashCode()
        return result
    }

    // Prints impressionId under the label "id"; every other property uses its own name.
    override fun toString(): String {
        return "ValidationImpression(id=$impressionId, uuid=$uuid, kind=$kind, trackingType=$trackingType, vectorDistance=$vectorDistance, from=$from, displayStartsAt=$displayStartsAt, displayEndsAt=$displayEndsAt, platform=$platform, algoVersion=$algoVersion, videoLength=$videoLength, videoWatchTime=$videoWatchTime, audioLength=$audioLength, audioListenTime=$audioListenTime, ageInMinutes=$ageInMinutes, authorChildrenCount=$authorChildrenCount, comments=$comments, contentType=$contentType, hasPicture=$hasPicture, likes=$likes, verticalPosition=$verticalPosition, horizontalPosition=$horizontalPosition, topics=$topics, topicIds=$topicIds, authorMaternityStage=$authorMaternityStage, group=$group, groupId=$groupId, surveyAnswersCount=$surveyAnswersCount, metadata=$metadata, createdAt=$createdAt, appVersion=$appVersion)"
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) =
        out.run {
            // This order is the contract with CREATOR.createFromParcel: every write here has a
            // matching read there, in the same position.
            writeLong(impressionId)
            writeString(uuid)
            writeString(kind)
            // writeString accepts null and readString gives it back as null, so nullable strings
            // need no presence flag.
            writeString(trackingType)
            // Nullable numbers are written as a 1 flag followed by the value, or as a lone 0.
            // Example: vectorDistance 0.5f writes int 1 then float 0.5, and null writes only int
            // 0.
            if (vectorDistance == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(vectorDistance)
            }
            writeString(from)
            if (displayStartsAt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(displayStartsAt)
            }
            if (displayEndsAt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(displayEndsAt)
            }
            writeString(platform)
            writeString(algoVersion)
            if (videoLength == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(videoLength)
            }
            if (videoWatchTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(videoWatchTime)
            }
            if (audioLength == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(audioLength)
            }
            if (audioListenTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(audioListenTime)
            }
            if (ageInMinutes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(ageInMinutes)
            }
            if (authorChildrenCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(authorChildrenCount)
            }
            if (comments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(comments)
            }
            // writeStringList also encodes a null list, and createStringArrayList returns null for
            // it. A non-null list is read back as an ArrayList.
            writeStringList(contentType)
            if (hasPicture == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // After the presence flag, the Boolean itself is written as an int. This gives
                // three states: absent (0), false (1, 0) and true (1, 1). The reader turns any
                // non-zero second int into true.
                writeInt(if (hasPicture) 1 else 0)
            }
            if (likes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(likes)
            }
            if (verticalPosition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(verticalPosition)
            }
            if (horizontalPosition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(horizontalPosition)
            }
            // topics and topicIds are written back to back, in the same order as the two
            // createStringArrayList calls in the reader.
            writeStringList(topics)
            writeStringList(topicIds)
            writeString(authorMaternityStage)
            writeString(group)
            writeString(groupId)
            if (surveyAnswersCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(surveyAnswersCount)
            }
            // Metadata takes a presence flag, then its entry count, then each key and value. A
            // null map and an empty map stay distinct: flag 0 versus flag 1 with size 0.
            if (metadata == null) {
                writeInt(0)
            } else {
                writeInt(1)
                val size = metadata.size
                writeInt(size)
                // HashMap iteration order is not fixed. The reader puts the entries into a new
                // HashMap, so order does not affect the rebuilt map. writeValue only accepts types
                // Parcel knows how to marshal and throws a RuntimeException for others.
                for ((key, value) in metadata.entries) {
                    writeString(key)
                    writeValue(value)
                }
            }
            if (createdAt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(createdAt)
            }
            // appVersion is written last and read last with `!!`. Anything added after it must be
            // added after it in the reader too.
            writeString(appVersion)
        }
}
