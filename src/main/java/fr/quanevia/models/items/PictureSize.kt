/*
 * Moves a picture's width and height through a Parcel as two ints in a fixed order.
 */
package fr.quanevia.models.items

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The size of an item's original picture (`origin_picture_size`), for the cards that keep its aspect ratio. */
@Keep
data class PictureSize(
    @SerializedName("width") @Expose var width: Int = 0,
    @SerializedName("height") @Expose var height: Int = 0,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<PictureSize> {
        /**
         * Arguments are evaluated left to right, so width is read first, matching writeToParcel; a
         * swapped order would turn 1080x1920 into 1920x1080.
         */
        override fun createFromParcel(parcel: Parcel) = PictureSize(parcel.readInt(), parcel.readInt())
        override fun newArray(size: Int): Array<PictureSize?> = arrayOfNulls(size)
    }
}
