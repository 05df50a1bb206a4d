/*
 * Models a notification that Gson maps to and from JSON and that Android can pass between
 * components as a Parcel. Equality and hashing use the id alone, so copies that differ in clicked
 * or read state count as the same notification. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, with each nullable Long stored as a presence flag and then
 * its value.
 */
package fr.quanevia.business.notifications.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import fr.quanevia.utils.SessionUtils

data class Notification(
    @Expose @SerializedName("uuid") val id: String? = null,
    @Expose @SerializedName("clicked") var clicked: Boolean = false,
    @Expose @SerializedName("read") val read: Boolean = false,
    @Expose @SerializedName("created_at") val createdAt: Long? = null,
    @Expose @SerializedName("label") val label: String? = null,
    @Expose @SerializedName("deeplink") val deeplink: String? = null,
    @Expose @SerializedName("picture_url") val pictureUrl: String? = null,
    @Expose @SerializedName("notif_type") val type: String? = null,
    @Expose @SerializedName("trackable_type") val trackableType: String? = null,
    @Expose @SerializedName("trackable_id") val trackableId: String? = null,
    @Expose @SerializedName("participant_uuids") val participantUuids: List<String>? = null,
    val displayStartsAt: Long? = null,
    val displayEndsAt: Long? = null
) : Serializable, Parcelable {

    /**
     * Returns the first participant uuid that differs from the current session uid, or null when
     * the list is null or empty or holds only that uid.
     */
    fun findOtherParticipantUuid() =
        participantUuids?.firstOrNull { it != SessionUtils.getUid() }

    fun hasTrackableId() = !trackableId.isNullOrBlank()

    /**
     * Only id is compared, so any two notifications with null ids are equal.
     */
    override fun equals(other: Any?) = other is Notification && id == other.id

    /**
     * A null id hashes to 0, which keeps hashing consistent with equals.
     */
    override fun hashCode() = id?.hashCode() ?: 0

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (clicked) 1 else 0)
        out.writeInt(if (read) 1 else 0)
        // Writes flag 1 followed by the value, or flag 0 alone. A null createdAt writes just 0,
        // and the reader sees 0 and skips readLong.
        createdAt?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(label)
        out.writeString(deeplink)
        out.writeString(pictureUrl)
        out.writeString(type)
        out.writeString(trackableType)
        out.writeString(this.trackableId)
        out.writeStringList(participantUuids)
        this.displayStartsAt?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        this.displayEndsAt?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Notification> {
        /**
         * Reads fields in exactly the order writeToParcel writes them, so adding a field means
         * changing both methods at the same position.
         */
        override fun createFromParcel(parcel: Parcel) = Notification(
            id = parcel.readString(),
            clicked = parcel.readInt() != 0,
            read = parcel.readInt() != 0,
            createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            label = parcel.readString(),
            deeplink = parcel.readString(),
            pictureUrl = parcel.readString(),
            type = parcel.readString(),
            trackableType = parcel.readString(),
            trackableId = parcel.readString(),
            participantUuids = parcel.createStringArrayList(),
            displayStartsAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            displayEndsAt = if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<Notification>(size)
    }
}
