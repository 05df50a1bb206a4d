/*
 * Single calendar tab made of an id and a display text, written to a Parcel as two strings in that
 * order and read back the same way.
 */
package fr.quanevia.fullcalendar.domain.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FullCalendarTabEntity(
    val id: String,
    val text: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FullCalendarTabEntity> {
        /**
         * Reads id, then text, matching writeToParcel. Because both values are strings, swapping
         * the order on either side would silently exchange them rather than fail.
         */
        override fun createFromParcel(parcel: Parcel): FullCalendarTabEntity {
            return FullCalendarTabEntity(
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FullCalendarTabEntity?> {
            return arrayOfNulls(size)
        }
    }
}
