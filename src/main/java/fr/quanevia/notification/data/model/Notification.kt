/*
 * Holds one notification as Gson decodes it from JSON through its SerializedName keys, and lets it
 * travel between Android components as Parcelable or Serializable. writeToParcel and
 * NotificationCreator must write and read the fields in the same order. visible and hidden record
 * a local display window, which toEntity carries into a database row along with the whole object.
 * Equality and hashing depend on id alone.
 */
package fr.quanevia.notification.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import app.session.UserSession

@androidx.annotation.Keep
data class Notification (
    @SerializedName("uuid") @Expose
    var id: String? = null,
    @SerializedName("clicked") @Expose
    var clicked: Boolean = false,
    @SerializedName("read") @Expose
    var read: Boolean = false,
    @SerializedName("created_at") @Expose
    var createdAt: Long? = null,
    @SerializedName("label") @Expose
    var label: String? = null,
    @SerializedName("deeplink") @Expose
    var deeplink: String? = null,
    @SerializedName("picture_url") @Expose
    var pictureUrl: String? = null,
    @SerializedName("notif_type") @Expose
    var type: String? = null,
    @SerializedName("trackable_type") @Expose
    var trackableType: String? = null,
    @SerializedName("trackable_id") @Expose
    var trackableId: String? = null,
    @SerializedName("participant_uuids") @Expose
    var participantUuids: List<String>? = null,
    var displayStartsAt: Long? = null,
    var displayEndsAt: Long? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (clicked) 1 else 0)
        parcel.writeInt(if (read) 1 else 0)
        // A nullable Long is written as a flag, then the value only when present; for example, a
        // null createdAt writes just int 0, and createFromParcel reads that flag before deciding
        // whether to read a long.
        if (createdAt == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeLong(createdAt!!)}
        parcel.writeString(label)
        parcel.writeString(deeplink)
        parcel.writeString(pictureUrl)
        parcel.writeString(type)
        parcel.writeString(trackableType)
        parcel.writeString(trackableId)
        // A null list is parcelled with a negative length, which createStringArrayList turns back
        // into null.
        parcel.writeStringList(participantUuids)
        // displayStartsAt and displayEndsAt have no @Expose, so a Gson instance that requires
        // @Expose skips them.
        if (displayStartsAt == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeLong(displayStartsAt!!)}
        if (displayEndsAt == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeLong(displayEndsAt!!)}
    }

    /**
     * Sets the start only once, so repeated calls keep the earliest time.
     */
    fun visible() {
        if (displayStartsAt == null) displayStartsAt = Calendar.getInstance().timeInMillis
    }

    fun hidden() {
        // Only records the end while a start has been set and no end has been.
        if (displayEndsAt == null && displayStartsAt != null) {
            displayEndsAt = Calendar.getInstance().timeInMillis
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // First participant that is not the current user
    val participantId: String?
    get() = participantUuids?.firstOrNull {
        // With no signed-in user the uid is null, so the first uuid in the list is returned.
        it != UserSession.getUser()?.uid
    }

    // Two notifications are equal when their ids match
    override fun equals(other: Any?): Boolean {
        // Other fields are ignored, so a copy with a changed read flag still equals the original,
        // and hashCode matches this rule.
        return other is Notification && this.id == other.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, and any two notifications with null ids are equal.
        return id?.hashCode() ?: 0
    }

    val isTrackable: Boolean
        get() = !trackableId.isNullOrBlank()

    /**
     * id!! throws when id is null, so only call this on notifications that have an id; the row
     * also keeps this object as its value.
     */
    fun toEntity(): notification.model.NotificationEntity.Row {
        return notification.model.NotificationEntity.Row(
            id = id!!,
            read = read,
            clicked = clicked,
            label = label,
            deeplink = deeplink,
            pictureUrl = pictureUrl,
            type = type,
            participantId = participantId,
            createdAt = createdAt,
            isTrackable = isTrackable,
            value = this
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = NotificationCreator()
    }

    class NotificationCreator: Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            // Arguments are positional and read in the exact order writeToParcel wrote them,
            // including the flag ints before each optional long.
            return Notification(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls<Notification>(size)
        }
    }
}
