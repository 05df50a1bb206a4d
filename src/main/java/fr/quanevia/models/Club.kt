/*
 * Holds a club as Gson reads it from JSON, and carries it between Android components as a Parcel
 * or through Java serialization. Several fields accept an alternate JSON key, so one class can be
 * filled from club payloads and from payloads that name the same data differently. writeToParcel
 * and Creator.createFromParcel must keep the same field order, with each nullable number or
 * boolean preceded by a 0/1 presence flag; topics travels last and is filled in after
 * construction. The membership helpers read and change level and keep momsCount in step, and
 * toSimpleClub builds a SimpleClub from the current state.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import extensions.roundTo
import java.io.Serializable

@Keep
data class Club(
    @Expose
    @SerializedName("uuid")
    var uuid: String? = null,

    @Expose
    @SerializedName("latitude")
    var latitude: Double? = null,

    @Expose
    @SerializedName("longitude")
    var longitude: Double? = null,

    @SerializedName(value = "place", alternate = ["action_secondary"])
    @Expose
    var address: String? = null,

    @Expose
    @SerializedName(value = "city", alternate = ["action"])
    var city: String? = null,

    var picture: String? = null,

    @Expose
    @SerializedName(value = "created_at", alternate = ["last_post_sent_at"])
    var createdAt: Long? = null,

    @SerializedName(value = "name", alternate = ["title"])
    @Expose
    var name: String? = null,

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @SerializedName(value = "picture_url", alternate = ["picture"])
    var pictureUrl: String? = null,

    @SerializedName(value = "user_id", alternate = ["author_id"])
    @Expose
    var creatorId: String? = null,

    @Expose
    @SerializedName("firstname")
    var creatorName: String? = null,

    @Expose
    @SerializedName(value = "level", alternate = ["participants"])
    var level: String? = null,

    @Expose
    @SerializedName(value = "moms_count", alternate = ["subtitle"])
    var momsCountDescription: String? = null,

    @Expose
    @SerializedName("likes_count")
    var unreads: Int? = null,

    @Expose
    @SerializedName(value = "posts_count", alternate = ["comments_count"])
    var postsCount: Int? = null,

    @Expose
    @SerializedName("participants_count")
    var momsCount: Int? = null,

    @Expose
    @SerializedName(value = "last_post_user_firstname", alternate = ["external_link"])
    var firstname: String? = null,

    @Expose
    @SerializedName(value = "last_post_content", alternate = ["share"])
    var lastPostContent: String? = null,

    @Expose
    @SerializedName("last_post_content_types")
    var lastPostContentType: List<ContentType>? = null,

    @Expose
    @SerializedName(value = "is_private", alternate = ["is_commentable"])
    var isPrivate: Boolean = false,

    @Expose
    @SerializedName("is_birth_club")
    var isBirthClub: Boolean? = false,

    @Expose
    @SerializedName("is_diffusion_blocked")
    var isDiffusionBlocked: Boolean? = false,

    var isSelected: Boolean = false,

    var wasRecommended: Boolean = false,

    ) : Parcelable, Serializable {

    // Android finds a Parcelable's creator through a static field named CREATOR, and @JvmField
    // exposes this property as that plain static field.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Club> = Creator()
    }

    // Mirrors writeToParcel step by step, so any field added or reordered there must change here
    // in the same position.
    class Creator : Parcelable.Creator<Club> {
        /**
         * For each flagged value a 0 flag means null and nothing follows, so the value read is
         * skipped. For example, a null latitude writes only 0, and the next read is the longitude
         * flag. topics is not a constructor parameter, so apply fills it from the last map in the
         * parcel.
         */
        override fun createFromParcel(parcel: Parcel) = Club(
            uuid = parcel.readString(),
            latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
            longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
            address = parcel.readString(),
            city = parcel.readString(),
            picture = parcel.readString(),
            createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            name = parcel.readString(),
            description = parcel.readString(),
            pictureUrl = parcel.readString(),
            creatorId = parcel.readString(),
            creatorName = parcel.readString(),
            level = parcel.readString(),
            momsCountDescription = parcel.readString(),
            unreads = if (parcel.readInt() == 0) null else parcel.readInt(),
            postsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            momsCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            firstname = parcel.readString(),
            lastPostContent = parcel.readString(),
            lastPostContentType = if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                // Names were written with type.name, so valueOf finds the same constant. A null
                // string here throws.
                ContentType.valueOf(parcel.readString()!!)
            }.toList(),
            isPrivate = parcel.readInt() != 0,
            isBirthClub = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isDiffusionBlocked = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isSelected = parcel.readInt() != 0,
            wasRecommended = parcel.readInt() != 0,
        ).apply { parcel.readMap(topics, String::class.java.classLoader) }

        /**
         * Slots stay null until the framework fills them.
         */
        override fun newArray(size: Int): Array<Club?> = arrayOfNulls(size)
    }

    /** Types of content the last post contains, as named in the JSON. */
    enum class ContentType {
        /**
         * Gson maps the lowercase JSON strings to these constants, while the parcel stores the
         * uppercase constant names.
         */
        @SerializedName("text")
        @Expose
        TEXT,

        @SerializedName("picture")
        @Expose
        PICTURE,

        @SerializedName("survey")
        @Expose
        SURVEY,

        @SerializedName("video")
        @Expose
        VIDEO;
    }

    /** Member count as text, shortened to thousands ("1.2k") from 1000 on. */
    fun getMomsCount(): String = if ((momsCount ?: 0) < 1000) {
        (momsCount ?: 0).toString()
    } else "${((momsCount ?: 0) / 1000.0).roundTo(1)}k"

    // Zero means the parcel carries no file descriptors.
    override fun describeContents() = 0

    // Write order is the parcel format; createFromParcel reads the values back in exactly this
    // sequence.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            out.writeString(uuid)
            // A 1 flag followed by the value keeps null apart from any real number, such as 0.0.
            if (latitude == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(latitude!!)
            }

            if (longitude == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(longitude!!)
            }

            out.writeString(address)
            out.writeString(city)
            out.writeString(picture)

            if (createdAt == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(createdAt!!)
            }

            out.writeString(name)
            out.writeString(description)
            out.writeString(pictureUrl)
            out.writeString(creatorId)
            out.writeString(creatorName)
            out.writeString(level)
            out.writeString(momsCountDescription)

            if (unreads == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(unreads!!)
            }

            if (postsCount == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(postsCount!!)
            }

            if (momsCount == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(momsCount!!)
            }

            out.writeString(firstname)
            out.writeString(lastPostContent)

            if (lastPostContentType == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The count comes before the names so the reader knows how many strings to take.
                out.writeInt(lastPostContentType!!.size)
                for (type in lastPostContentType!!) {
                    out.writeString(type.name)
                }
            }

            // isPrivate is non-null, so it is written as a bare 0/1 with no presence flag.
            out.writeInt(if (isPrivate == true) 1 else 0)

            // A nullable Boolean needs two ints: the presence flag, then 1 for true or 0 for
            // false.
            if (isBirthClub == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isBirthClub == true) 1 else 0)
            }

            if (isDiffusionBlocked == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isDiffusionBlocked == true) 1 else 0)
            }

            out.writeInt(if (isSelected == true) 1 else 0)

            out.writeInt(if (wasRecommended == true) 1 else 0)

            // Written last to match the reader, which fills topics only after the constructor
            // call.
            out.writeMap(topics)
        }
    }

    // Two clubs are equal when uuid and unread count match, so the same club with a new unread
    // count counts as different. Anything that is not a Club falls back to identity, and null
    // gives false.
    override fun equals(other: Any?): Boolean = if (other != null && other is Club) {
        other.uuid == uuid && other.unreads == unreads
    } else super.equals(other)

    // Combines uuid and unreads, the fields equals compares, null counting as 0, with the usual 31
    // multiplier.
    override fun hashCode(): Int {
        var result = uuid?.hashCode() ?: 0
        result = 31 * result + (unreads?.hashCode() ?: 0)
        return result
    }

    /** The club's topics, uuid to name, as the feed item keys them; the older club screens show the first. */
    @Expose @SerializedName("topics") var topics: java.util.TreeMap<String, String> = java.util.TreeMap()

    // Levels are compared as plain strings. Any other value, including null, makes all three
    // checks false.
    fun isAdmin() = level != null && level == "admin"

    fun isMember() = level != null && level == "member"

    fun isBanned() = level != null && level == "banned"

    // Moving to member adds one to the count. For example, not_member with momsCount 5 becomes
    // member with 6, and null becomes 1. An admin keeps its level, and its count is only raised to
    // 1 when it is null or 0, since an admin is counted as present.
    fun setMember() {
        if (level == "member") return
        else if (level == "admin") {
            if (momsCount == null || momsCount == 0) momsCount = 1
            return
        }
        level = "member"
        if (momsCount == null) momsCount = 1 else momsCount = momsCount!! + 1
    }

    // Any other level, admin included, becomes not_member and loses one from the count. For
    // example, 6 becomes 5 and null becomes 0. Calling it again is a no-op because the early
    // return leaves the count untouched.
    fun setNotMember() {
        if (level == "not_member") return
        level = "not_member"
        if (momsCount == null) momsCount = 0 else momsCount = momsCount!! - 1
    }


    // Null uuid, name and pictureUrl become "", and a null member count becomes 0. The last seven
    // days' post count is unknown here; a member or admin has joined.
    fun toSimpleClub() = SimpleClub(
        uuid = uuid ?: "",
        name = name ?: "",
        description = description,
        picture = pictureUrl ?: "",
        momsCount = momsCount ?: 0,
        postsCountLastSevenDays = null,
        joined = isMember() || isAdmin(),
        wasRecommended = wasRecommended
    )
}
