/*
 * A Parcelable detail model with hand-written serialization. writeToParcel and each creator must
 * handle fields in the same order and with the same types. The nested Filters is written inline
 * after the outer fields, and Filters.CREATOR reads it back. Booleans are stored as 1 or 0 ints.
 */
package fr.quanevia.tools.ralrimex.presentation.detail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import genders.BabyNameGender

@Keep
data class BabyNameDetailUIModel(
    val id: String,
    val genderIconRes: Int,
    val genderIconTintRes: Int?,
    val genderName: String?,
    val name: String,
    val origin: String,
    val meaning: String?,
    val liked: Boolean,
    val isCustom: Boolean,
    val filters: Filters
) : Parcelable {

    @Keep
    data class Filters(
        val gender: BabyNameGender,
        val name: String,
        val nameLength: Int,
        val originKey: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The gender is stored by its enum constant name. On reading, valueOf throws if the
            // name matches no constant.
            out.writeString(gender.name)
            out.writeString(name)
            out.writeInt(nameLength)
            out.writeString(originKey)
        }

        class FiltersCreator : Parcelable.Creator<Filters> {
            /**
             * Fields are read in the exact order writeToParcel writes them. The !! throws if a
             * stored string came back null.
             */
            override fun createFromParcel(parcel: Parcel): Filters {
                return Filters(
                    BabyNameGender.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Filters?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Android finds the creator through the CREATOR field. The companion hands both methods to
         * a FiltersCreator instance.
         */
        companion object CREATOR : Parcelable.Creator<Filters> by FiltersCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(genderIconRes)
        // A presence flag, followed by the tint only when it is set
        if (genderIconTintRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(genderIconTintRes)
        }
        out.writeString(genderName)
        out.writeString(name)
        out.writeString(origin)
        out.writeString(meaning)
        out.writeInt(if (liked) 1 else 0)
        out.writeInt(if (isCustom) 1 else 0)
        // The filters are written with no presence flag, so they must always follow the outer
        // fields and be read last.
        filters.writeToParcel(out, flags)
    }

    class BabyNameDetailUIModelCreator : Parcelable.Creator<BabyNameDetailUIModel> {
        override fun createFromParcel(parcel: Parcel): BabyNameDetailUIModel {
            return BabyNameDetailUIModel(
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                Filters.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BabyNameDetailUIModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Like the Filters companion, this exposes CREATOR by delegating to a
     * BabyNameDetailUIModelCreator.
     */
    companion object CREATOR : Parcelable.Creator<BabyNameDetailUIModel> by BabyNameDetailUIModelCreator()
}
