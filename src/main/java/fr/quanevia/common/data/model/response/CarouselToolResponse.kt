/*
 * Carries one carousel tool's type from JSON and lets it pass between Android components as a
 * Parcelable.
 */
package fr.quanevia.common.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CarouselToolResponse(
    @SerializedName("type") val type: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<CarouselToolResponse> {
        /**
         * The non-null assertion throws if the parcel holds a null string where the type should
         * be.
         */
        override fun createFromParcel(parcel: Parcel) = CarouselToolResponse(
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<CarouselToolResponse>(size)
    }
}
