package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The club an item was posted in, as the feed items carry it (`club`): its id, name and picture. */
@Keep
data class ClubSnapshot(
    @SerializedName("uuid") @Expose var uuid: String? = null,
    @SerializedName("name") @Expose var name: String? = null,
    @SerializedName("picture_url") @Expose var pictureUrl: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(name)
        out.writeString(pictureUrl)
    }

    companion object CREATOR : Parcelable.Creator<ClubSnapshot> {
        override fun createFromParcel(parcel: Parcel) = ClubSnapshot(parcel.readString(), parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<ClubSnapshot?> = arrayOfNulls(size)
    }
}
