/*
 * Wraps an optional version name from JSON and maps it onto a fixed enum, so callers branch on two
 * known values rather than raw text; it also passes between Android components as a Parcelable
 * carrying that one nullable string.
 */
package fr.quanevia.common.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BabyNameVersion(
    @SerializedName("version_name") val versionName: String? = null,
) : Parcelable {

    enum class Version {
        BABY_NAME_DEFAULT,
        BABY_NAME_SWITCH_TAB,
    }

    // Matches the version name case-insensitively, falling back to the default
    fun getVersion(): Version {
        val safeVersionName = this.versionName ?: return Version.BABY_NAME_DEFAULT
        // Example: "baby_name_switch_tab" yields BABY_NAME_SWITCH_TAB, while an unknown text such
        // as "beta" also ends at the default.
        return Version.values().firstOrNull { version ->
            version.name.lowercase() == safeVersionName.lowercase()
        } ?: Version.BABY_NAME_DEFAULT
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(versionName)
    }

    companion object CREATOR : Parcelable.Creator<BabyNameVersion> {
        override fun createFromParcel(parcel: Parcel) = BabyNameVersion(parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<BabyNameVersion>(size)
    }
}
