/*
 * Carries a tool card's type and position from JSON and lets the card pass between Android
 * components as a Parcelable.
 */
package fr.quanevia.common.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardToolResponse(
    @SerializedName("type") val type: String,
    @SerializedName("position") val position: Int,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(position)
    }

    companion object CREATOR : Parcelable.Creator<CardToolResponse> {
        /**
         * Reads the fields in the order writeToParcel wrote them, string then int; a null type in
         * the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel) = CardToolResponse(
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<CardToolResponse>(size)
    }
}
