/*
 * Holds the display data for one sticker pack and lets Android pass it between components by
 * flattening it into a Parcel. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, because a Parcel stores no field names.
 */
package fr.quanevia.business.stickers.packs.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class StickerPackUIModel(
    val id: String,
    val picture: String,
    val pictogram: String?,
    val backgroundUrl: String?,
    val share: String?,
    val title: String?,
    val description: String?,
    val isLocked: Boolean,
    val type: String?,
    val label: String?,
) : Parcelable {
    /**
     * id and picture are asserted non-null, so a parcel with null in either of the first two slots
     * throws here.
     */
    constructor(parcel: Parcel) :
        this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
        )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(id)
        parcel.writeString(picture)
        parcel.writeString(pictogram)
        parcel.writeString(backgroundUrl)
        parcel.writeString(share)
        parcel.writeString(title)
        parcel.writeString(description)
        // isLocked is written as 1 or 0, and the constructor turns it back with readInt() != 0.
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeString(type)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so the Parcelable framework finds it when unmarshalling, and newArray
     * returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<StickerPackUIModel> {
        override fun createFromParcel(parcel: Parcel): StickerPackUIModel {
            return StickerPackUIModel(parcel)
        }

        override fun newArray(size: Int): Array<StickerPackUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
