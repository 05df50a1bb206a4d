/*
 * Parcelable domain model of the full calendar screen with titles, ordered tabs, the selected tab
 * and an optional banner. The parcel layout is shortTitle, longTitle, a tab count followed by each
 * tab, selectedTab, then a 0/1 flag with banner data only after 1. createFromParcel reads in that
 * exact order and delegates tabs and the banner to their own parcel code.
 */
package fr.quanevia.fullcalendar.domain.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FullCalendarTabsEntity(
        val shortTitle: String,
        val longTitle: String,
        val tabs: List<FullCalendarTabEntity>,
        val selectedTab: String,
        val banner: FullCalendarBanner?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shortTitle)
        parcel.writeString(longTitle)
        // The count prefix tells the reader how many tab records follow. For two tabs this writes
        // 2, then four strings.
        parcel.writeInt(tabs.size)
        tabs.forEach { tab ->
            tab.writeToParcel(parcel, flags)
        }
        parcel.writeString(selectedTab)
        // A presence flag marks the optional banner: 0 means nothing follows, and 1 means the
        // banner's fields come next.
        if (banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            banner.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FullCalendarTabsEntity> {
        override fun createFromParcel(parcel: Parcel): FullCalendarTabsEntity {
            return FullCalendarTabsEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    mutableListOf<FullCalendarTabEntity>().apply {
                        // The size must be read before any tab. With 0 the loop is skipped and the
                        // list stays empty.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(FullCalendarTabEntity.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else FullCalendarBanner.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<FullCalendarTabsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
