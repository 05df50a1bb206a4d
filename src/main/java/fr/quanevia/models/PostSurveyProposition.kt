/*
 * One survey option with its vote count and selection flag, filled by Gson from the SerializedName
 * keys and parcelled in a fixed field order that CREATOR reads back.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class PostSurveyProposition(
    @Expose
    @SerializedName("id")
    var id: String? = null,

    @Expose
    @SerializedName("proposition")
    var proposition: String? = null,

    @Expose
    @SerializedName("vote_count")
    var votes: Int = 0,

    @Expose
    @SerializedName("has_selected")
    var hasSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(id)
            writeString(proposition)
            writeInt(votes)
            // True is written as 1, and createFromParcel reads any non-zero int back as true.
            writeInt(if (hasSelected) 1 else 0)
        }

    override fun describeContents() = 0

    /**
     * A companion named CREATOR becomes the static field that Android's Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<PostSurveyProposition> {

        override fun createFromParcel(parcel: Parcel) = PostSurveyProposition(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PostSurveyProposition?> = arrayOfNulls(size)
    }
}
