/*
 * Holds the tracking attributes of a content item and flattens them into an Android Parcel so they
 * can move between components. writeToParcel appends the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two methods must always
 * change together. Nullable numbers and booleans are preceded by an int presence flag, while
 * strings and string lists rely on Parcel's own null handling. The metadata map is written as a
 * count followed by key and value pairs.
 */
package fr.quanevia.content.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class TrackableDataEntity(
    val id: String,
    val trackingType: String? = null,
    var trackingFrom: String? = null,
    val authorChildrenCount: Int? = null,
    val comments: Int? = null,
    val contentType: List<String>? = null,
    val hasPicture: Boolean? = null,
    val likes: Int? = null,
    val topicNames: List<String>? = null,
    val topicIds: List<String>? = null,
    val authorMaternityStage: String? = null,
    val group: String? = null,
    val groupId: String? = null,
    val surveyAnswersCount: Int? = null,
    val createdAt: Long? = null,
    val isVideo: Boolean? = false,
    val algoVersion: String? = null,
    var verticalPosition: Int? = null,
    var horizontalPosition: Int? = null,
    val metadata: HashMap<String, Any?>? = null
): Parcelable {
    /**
     * Each nullable Int, Long or Boolean is written as a flag and then a value: likes = 12 gives
     * the ints 1, 12, while null gives a single 0 and no value slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(trackingType)
            writeString(trackingFrom)

            if (authorChildrenCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(authorChildrenCount!!)
            }

            if (comments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(comments!!)
            }

            writeStringList(contentType)

            if (hasPicture == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Booleans travel as ints: true becomes flag 1 then 1, and false becomes 1 then 0.
                writeInt(if (hasPicture!!) 1 else 0)
            }

            if (likes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(likes!!)
            }

            writeStringList(topicNames)

            writeStringList(topicIds)

            writeString(authorMaternityStage)

            writeString(group)

            writeString(groupId)

            if (surveyAnswersCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(surveyAnswersCount!!)
            }

            if (createdAt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // createdAt has an int flag but a long payload, so the reader must call readLong
                // at this position.
                writeLong(createdAt)
            }

            if (isVideo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isVideo) 1 else 0)
            }

            writeString(algoVersion)

            if (verticalPosition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(verticalPosition!!)
            }

            if (horizontalPosition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(horizontalPosition!!)
            }

            // Map values go through writeValue, so each one must be a type that Parcel can write.
            // The HashMap's iteration order sets the order of the pairs, which the reader does not
            // depend on.
            if (metadata == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(metadata.size)
                metadata.forEach {
                    writeString(it.key)
                    writeValue(it.value)
                }
            }
        }
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrackableDataEntity> {
        override fun createFromParcel(parcel: Parcel): TrackableDataEntity =
                with(parcel) {
                    var metadata: HashMap<String, Any?>? = null
                    // Kotlin evaluates named arguments in the order they are written here, not in
                    // the constructor's order, so this list must mirror the sequence in
                    // writeToParcel exactly. Each flag-guarded field reads its value only when its
                    // flag is nonzero.
                    TrackableDataEntity(
                    id = readString()!!,
                    trackingType = readString(),
                    trackingFrom = readString(),
                    authorChildrenCount = if (readInt() == 0) null else readInt(),
                    comments = if (readInt() == 0) null else readInt(),
                    contentType = createStringArrayList(),
                    hasPicture = if (readInt() == 0) null else readInt() != 0,
                    likes = if (readInt() == 0) null else readInt(),
                    topicNames = createStringArrayList(),
                    topicIds = createStringArrayList(),
                    authorMaternityStage = readString(),
                    group = readString(),
                    groupId = readString(),
                    surveyAnswersCount = if (readInt() == 0) null else readInt(),
                    createdAt = if (readInt() == 0) null else readLong(),
                    isVideo = if (readInt() == 0) null else readInt() != 0,
                    algoVersion = readString(),
                    verticalPosition = if (readInt() == 0) null else readInt(),
                    horizontalPosition = if (readInt() == 0) null else readInt(),
                    metadata = if (readInt() == 0) {
                        null
                    } else {
                        // size sets both the initial capacity and the number of key and value
                        // pairs consumed. A size of 0 yields an empty map, which is distinct from
                        // the null case above.
                        val size = readInt()
                        metadata = HashMap(size)
                        repeat(size) {
                            // Keys were written from non-null Strings, hence the !!. This class's
                            // loader lets readValue rebuild Parcelable or Serializable values.
                            metadata[readString()!!] = readValue(TrackableDataEntity::class.java.classLoader)
                        }
                        metadata
                    }
            )}

        /**
         * Parcel calls this when reading arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<TrackableDataEntity?> = arrayOfNulls(size)
    }
}
