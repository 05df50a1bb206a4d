/*
 * A topic identified by uuid with a display name, read from JSON by Gson and passed by Parcel or
 * by Java serialization. writeToParcel writes the uuid and then the name, and the Parcel
 * constructor reads them back in that order. TopicInfo and TopicList nest topics through these
 * same methods.
 */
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
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uuid)
        dest.writeString(this.name)
    }

    /**
     * The !! calls throw if either string was written as null.
     */
    protected constructor(parcel: Parcel) : this (
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun describeContents() : Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Topic> {
            override fun createFromParcel(source: Parcel):Topic = Topic(source)
            override fun newArray(size: Int): Array<Topic?> = arrayOfNulls(size)
        }
    }

    // Name with its first character in title case
    fun getFormattedName() : String {
        var formattedName = name
        if (formattedName.isNotEmpty()) {
            // For example "sport" becomes "Sport". A first character that is not lower case is
            // kept as is, and the rest of the string never changes.
            formattedName = StringBuilder().append(if (formattedName[0].isLowerCase()) formattedName[0].titlecase(Locale.getDefault())
            else formattedName[0].toString()).append(formattedName.substring(1)).toString()
        }
        return formattedName
    }
}
