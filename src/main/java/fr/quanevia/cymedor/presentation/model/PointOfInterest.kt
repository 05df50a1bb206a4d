/*
 * Holds a point of interest's id, name, description and optional icon resource, and writes it to a
 * Parcel by hand. createFromParcel reads the fields in the same order that writeToParcel writes
 * them, so any change to one must be made in both.
 */
package fr.quanevia.cymedor.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class PointOfInterest(
    val id: String,
    val name: String,
    val description: String,
    val icon: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        // A 0 flag marks a null icon, and a 1 flag means the icon int follows, so the reader knows
        // whether to read a second int.
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(icon)
        }
    }

    companion object CREATOR : Parcelable.Creator<PointOfInterest> {
        /**
         * The strings are read with !! because writeToParcel always writes the non-null
         * properties.
         */
        override fun createFromParcel(parcel: Parcel): PointOfInterest =
            PointOfInterest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

        override fun newArray(size: Int): Array<PointOfInterest?> =
            arrayOfNulls(size)
    }
}
