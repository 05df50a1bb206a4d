package fr.quanevia.models.items

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Locale

@Keep
data class Topic(
        @Expose @SerializedName("uuid") val uuid: String = "",
        @Expose @SerializedName("name") val name: String = ""

): Parcelable, Serializable {
    /**
     * Field order here must match the protected Parcel constructor: uuid, then name.
     */
    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.writeString(this.uuid)
        p0.writeString(this.name)
    }

    /**
     * Both strings are asserted non-null, so a parcel holding a null string throws here.
     */
    protected constructor(parcel: Parcel) : this (
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun describeContents() : Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Topic> {
            override fun createFromParcel(p0: Parcel):Topic = Topic(p0)
            override fun newArray(p0: Int): Array<Topic?> = arrayOfNulls(p0)
        }
    }

    // Name with its first character in title case
    fun getFormattedName() : String {
        // Only the first character changes, e.g. "sleep" gives "Sleep"; an empty name is returned
        // as is.
        var splitExtra = name
        if (splitExtra.isNotEmpty()) {
            // Title case uses the device's default locale.
            splitExtra = StringBuilder().append(if (splitExtra[0].isLowerCase()) splitExtra[0].titlecase(Locale.getDefault())
            else splitExtra[0].toString()).append(splitExtra.substring(1)).toString()
        }
        return splitExtra
    }
}
