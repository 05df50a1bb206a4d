/*
 * Domain banner holding image and redirection URLs plus tracking data, made Parcelable so it can
 * be passed between Android components. writeToParcel and createFromParcel must agree on field
 * order: the two strings first, then the tracking data.
 */
package fr.quanevia.fullcalendar.domain.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import fr.quanevia.content.domain.entity.TrackableDataEntity

@Keep
data class FullCalendarBanner(
        val imageUrl: String,
        val redirectionUrl: String,
        val trackableData: TrackableDataEntity
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(redirectionUrl)
        // Tracking data appends its own fields right after the two strings, so it must be read
        // back at that exact position by TrackableDataEntity.CREATOR.
        trackableData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FullCalendarBanner> {
        /**
         * Fields are read in write order. The !! throws if a string came back null, which the
         * non-null properties rule out when the parcel is written here.
         */
        override fun createFromParcel(parcel: Parcel): FullCalendarBanner {
            return FullCalendarBanner(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    TrackableDataEntity.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<FullCalendarBanner?> {
            return arrayOfNulls(size)
        }
    }
}
