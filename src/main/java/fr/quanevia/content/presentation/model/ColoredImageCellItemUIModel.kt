/*
 * Carries the data for a colored image cell and makes it Parcelable. writeToParcel flattens the
 * fields in a fixed order, nesting the tracking data right after the id, and the creator reads
 * them back in that same order.
 */
package fr.quanevia.content.presentation.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

data class ColoredImageCellItemUIModel(
        override val id: String,
        override val trackableData: TrackableDataEntity,
        val title : String,
        val deeplink : String,
        val backgroundColor : String,
        val imageUrl : String
) : BaseItemUIModel(id), TrackableItem, Parcelable {

    override fun describeContents() = 0

    /**
     * This sequence is the parcel layout, so createFromParcel must read the same fields in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        trackableData.writeToParcel(parcel, flags)
        writeString(title)
        writeString(deeplink)
        writeString(backgroundColor)
        writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ColoredImageCellItemUIModel> = ColoredImageCellItemUIModelCreator()
    }

    class ColoredImageCellItemUIModelCreator : Creator<ColoredImageCellItemUIModel> {
        /**
         * Each !! throws if a string comes back null, which cannot happen for values written from
         * these non-null fields.
         */
        override fun createFromParcel(parcel: Parcel) = ColoredImageCellItemUIModel(
                parcel.readString()!!,
                TrackableDataEntity.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!

        )

        override fun newArray(size: Int) = arrayOfNulls<ColoredImageCellItemUIModel>(size)

    }
}
