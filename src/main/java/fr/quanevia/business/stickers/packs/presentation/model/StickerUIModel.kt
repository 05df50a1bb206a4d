/*
 * Carries one sticker's id, picture and name as a Parcelable, writing the three strings in a fixed
 * order that the Parcel constructor reads back in the same order.
 */
package fr.quanevia.business.stickers.packs.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class StickerUIModel(
    val id: String,
    val picture: String,
    val name: String,
) : Parcelable {
    /**
     * Every field is asserted non-null, so a null string in the parcel throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(id)
        parcel.writeString(picture)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerUIModel> {
        override fun createFromParcel(parcel: Parcel): StickerUIModel {
            return StickerUIModel(parcel)
        }

        override fun newArray(size: Int): Array<StickerUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
