/*
 * Carries the answers gathered during sign-up between Android components by flattening them into a
 * Parcel and rebuilding them through CREATOR. writeToParcel and createFromParcel must handle the
 * same fields in the same order, because a Parcel stores no field names.
 */
package fr.quanevia.onboarding.presentation.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import fr.quanevia.models.Relative
import app.email.MaternityStatus

@Keep
data class SignUpParameters(
    val firstname: String,
    val tryingDate: String?,
    val isTrying: Boolean?,
    val relative: Relative?,
    val pregnancyWeek: Int?,
    val pregnancyDays: Int?,
    val maternityStatusOption: MaternityStatus,
    val newsletterAccepted: Boolean,
    val firstPost: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstname)
        out.writeString(tryingDate)
        // Each nullable non-string field is written as a presence flag, followed by the value only
        // when it is present. For example, isTrying = false writes 1 then 0, while null writes
        // only 0.
        if (isTrying == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isTrying) 1 else 0)
        }
        if (relative == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Relative is written inline and read back directly with Relative.CREATOR, so no class
            // name goes into the parcel.
            relative.writeToParcel(out, flags)
        }
        if (pregnancyWeek == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pregnancyWeek)
        }
        if (pregnancyDays == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pregnancyDays)
        }
        // The enum is stored by constant name, so renaming a constant makes valueOf throw on data
        // written before the rename.
        out.writeString(maternityStatusOption.name)
        out.writeInt(if (newsletterAccepted) 1 else 0)
        out.writeString(firstPost)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("Unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignUpParameters> {

            override fun createFromParcel(parcel: Parcel) = SignUpParameters(
                firstname = parcel.readString()!!,
                tryingDate = parcel.readString(),
                isTrying = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                relative = if (parcel.readInt() == 0) null else Relative.CREATOR.createFromParcel(parcel),
                pregnancyWeek = if (parcel.readInt() == 0) null else parcel.readInt(),
                pregnancyDays = if (parcel.readInt() == 0) null else parcel.readInt(),
                maternityStatusOption = MaternityStatus.valueOf(parcel.readString()!!),
                newsletterAccepted = parcel.readInt() != 0,
                firstPost = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SignUpParameters>(size)
        }
    }
}
