/*
 * Carries a feature entry (key, icon, title and type) across Android Parcels. writeToParcel writes
 * the three strings and then the enum name, and CREATOR reads them back in that same order.
 */
package fr.quanevia.cymedor.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CymeDorFeature(
    val key: String,
    val icon: String,
    val title: String,
    val feature: FeatureType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CymeDorFeature> = object : Parcelable.Creator<CymeDorFeature> {
            // Each readString result is forced non-null, and valueOf throws for a name with no
            // matching constant, so a parcel missing a field or holding an unknown type fails
            // here.
            override fun createFromParcel(parcel: Parcel) = CymeDorFeature(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                FeatureType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<CymeDorFeature>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(icon)
        dest.writeString(title)
        // The type is stored by constant name rather than ordinal, so reordering the enum keeps
        // old parcels readable but renaming a constant does not.
        dest.writeString(feature.name)
    }

    enum class FeatureType {
        HEART, BABY_EVOLUTION, BABY_SIZE, TIMELAPSE, MOVE,
        ASTROLOGY, HEARTBEAT, COUNTDOWN, EYE_COLOR, SCAN
    }
}
