/*
 * Holds a coming-soon item and makes it Parcelable with the same scheme: id, then nested tracking
 * data, then title, written and read back in that order.
 */
package fr.quanevia.content.presentation.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

data class ComingSoonUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val title: String
) : BaseItemUIModel(id), TrackableItem, Parcelable {

    override fun describeContents() = 0

    /**
     * Tracking data sits between the two strings, so the creator reads it there rather than at the
     * end.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        trackableData.writeToParcel(parcel, flags)
        writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ComingSoonUIModel> = ComingSoonUIModelCreator()
    }

    class ComingSoonUIModelCreator : Creator<ComingSoonUIModel> {
        override fun createFromParcel(parcel: Parcel) = ComingSoonUIModel(
            parcel.readString()!!,
            TrackableDataEntity.CREATOR.createFromParcel(parcel),
            parcel.readString()!!
        )

        /**
         * Only sizes an array of nulls for the platform to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<ComingSoonUIModel>(size)
    }
}
