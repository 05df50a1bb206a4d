/*
 * Holds one club entry for display together with its tracking data, and makes it Parcelable so it
 * can travel in a Bundle or Intent. The private parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so a change to one must be mirrored in the other.
 */
package fr.quanevia.content.presentation.model

import android.os.Parcel
import android.os.Parcelable
import tracking.TrackableItem
import fr.quanevia.content.domain.entity.TrackableDataEntity

data class ClubItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val title: String?,
    val description: String?,
    val picture: String?,
    val userCount: String
) : BaseClubItem(id), TrackableItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClubItemUIModel> =
            object : Parcelable.Creator<ClubItemUIModel> {
                override fun createFromParcel(parcel: Parcel) = ClubItemUIModel(parcel)
                override fun newArray(size: Int): Array<ClubItemUIModel?> = arrayOfNulls(size)
            }
    }

    /**
     * Non-null id and userCount are read with !!, which throws if that slot held null, and the
     * nested TrackableDataEntity is read inline from the same position where writeToParcel placed
     * it.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        trackableData = TrackableDataEntity.CREATOR.createFromParcel(parcel),
        title = parcel.readString(),
        description = parcel.readString(),
        picture = parcel.readString(),
        userCount = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        trackableData.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(picture)
        parcel.writeString(userCount)
    }

    override fun describeContents() = 0

}
