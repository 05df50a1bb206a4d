/*
 * Holds one kick-counting session, with start, end and nb_kick mapped for Gson, and lets Android
 * pass it between components as a Parcelable. writeToParcel and CREATOR must use the same field
 * order: id, start, an int flag telling whether end is present, end only when it is, then nbKick.
 */
package fr.quanevia.tools.telbedex.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class TelbeDexSession(
    var id: Long = 0L,

    @SerializedName("start")
    @Expose
    val start: Long,

    @SerializedName("end")
    @Expose
    var end: Long?,

    @SerializedName("nb_kick")
    @Expose
    var nbKick: Int = 0
) : Parcelable {

    // a session is over after 10 kicks or once it has lasted two hours
    val isFinished: Boolean
        get() = (nbKick >= 10 || (end?.minus(start) ?: 0L) >= (2 * 60 * 60 * 1000))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TelbeDexSession> {
            // Reads the fields in the order writeToParcel wrote them; a flag of 0 means end was
            // null, so no long is read for it.
            override fun createFromParcel(parcel: Parcel) = TelbeDexSession(
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<TelbeDexSession?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(start)
        if (end == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(end!!)
        }
        out.writeInt(nbKick)
    }

}
