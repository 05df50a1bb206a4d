/*
 * Holds one dated weight reading. Gson names only date and weight, while id also travels in the
 * Parcel. writeToParcel and createFromParcel must keep the same field order (id, date, weight), or
 * values are read into the wrong fields.
 */
package fr.quanevia.tools.weighttracker.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Information weight object
 */
@Keep
data class WeightTracker(
    var id: Long = 0L,
    @Expose @SerializedName("date") val date: Long,
    @Expose @SerializedName("weight") val weight: Double
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeLong(date)
            writeDouble(weight)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeightTracker> = WeightTrackerParcelCreator()
    }

    class WeightTrackerParcelCreator : Parcelable.Creator<WeightTracker> {
        /**
         * The reads must follow the order of the writes in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): WeightTracker {
            return WeightTracker(
                id = parcel.readLong(),
                date = parcel.readLong(),
                weight = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<WeightTracker?> {
            return arrayOfNulls(size)
        }
    }
}
