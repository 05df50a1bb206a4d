/*
 * Holds a version name that Gson reads from the "version_name" key and turns it into a Version
 * constant, so callers can branch on an enum instead of raw text. Parceling stores only the name
 * string, and CREATOR builds a new object from it, so version is worked out again after
 * unparceling.
 */
package fr.quanevia.common.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Suppress("ConstructorParameterNaming")
@Keep
data class TalvoLinVersion(@SerializedName("version_name") val versionName: String? = null) : Parcelable {
    // Case-insensitive match of the version name, falling back to the default version
    val version: Version
        get() {
            return if (versionName == null) {
                Version.PREGNANCY_FOOD_DEFAULT
            } else Version.values().firstOrNull {
                // Both sides are lower-cased, so "pregnancy_food_with_carousel" gives
                // PREGNANCY_FOOD_WITH_CAROUSEL, while an unknown name such as "v2" gives the
                // default.
                it.name.lowercase() == versionName.lowercase()
            } ?: Version.PREGNANCY_FOOD_DEFAULT
        }

    enum class Version() {
        PREGNANCY_FOOD_DEFAULT,
        PREGNANCY_FOOD_WITH_CAROUSEL
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(versionName)
    }

    companion object CREATOR : Parcelable.Creator<TalvoLinVersion> {
        override fun createFromParcel(parcel: Parcel): TalvoLinVersion {
            // Reads the one string that writeToParcel wrote; adding a field means changing both
            // methods in the same order.
            return TalvoLinVersion(parcel.readString())
        }

        override fun newArray(size: Int): Array<TalvoLinVersion?> {
            return arrayOfNulls(size)
        }
    }
}
