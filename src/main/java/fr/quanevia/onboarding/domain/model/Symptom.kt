/*
 * Carries a symptom's percent, text and key across a Parcel as an int and two strings, in that
 * fixed order.
 */
package fr.quanevia.onboarding.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Symptom(val percent: Int, val symptom: String, val key: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Symptom> {

        /**
         * The reads must follow the write order in writeToParcel, and the !! requires both strings
         * to have been written as non-null.
         */
        override fun createFromParcel(parcel: Parcel) = Symptom(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Symptom>(size)

    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(percent)
            writeString(symptom)
            writeString(key)
        }
    }

}
