/*
 * Holds a joinable group entry, including whether it has been joined and optional image and label
 * fields, and makes it Parcelable. Fields are written in a fixed order and read back in that order
 * by the creator.
 */
package fr.quanevia.content.presentation.model

import android.os.Parcel
import android.os.Parcelable
import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

data class JoinableGroupItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val title: String,
    val deeplink: String,
    val hasJoined: Boolean,
    val imageUrl: String?,
    val labelText: String?,
    val labelIcon: String?
) : BaseItemUIModel(id), TrackableItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        trackableData.writeToParcel(dest, flags)
        writeString(title)
        writeString(deeplink)
        // The boolean is stored as an int: true writes 1, and the reader turns any non-zero value
        // back into true.
        writeInt(if (hasJoined) 1 else 0)
        // These three may be null, so the creator reads them without !! and keeps null as null.
        writeString(imageUrl)
        writeString(labelText)
        writeString(labelIcon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JoinableGroupItemUIModel> = JoinableGroupItemUIModelCreator()
    }

    class JoinableGroupItemUIModelCreator : Parcelable.Creator<JoinableGroupItemUIModel> {
        override fun createFromParcel(dest: Parcel) = JoinableGroupItemUIModel(
            dest.readString()!!,
            TrackableDataEntity.CREATOR.createFromParcel(dest),
            dest.readString()!!,
            dest.readString()!!,
            dest.readInt() != 0,
            dest.readString(),
            dest.readString(),
            dest.readString()
        )

        override fun newArray(dest: Int) = arrayOfNulls<JoinableGroupItemUIModel>(dest)
    }
}
