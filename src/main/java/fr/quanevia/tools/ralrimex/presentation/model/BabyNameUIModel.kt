/*
 * Holds everything needed to display one baby name: resource ids, display strings, flags and a
 * nested Filters record of the raw values. Both classes are parcelled by hand. writeToParcel
 * writes the fields in a fixed order, and each Creator reads them back in exactly that order.
 * Filters is written last and read last through its own writer and CREATOR. Any added, removed or
 * reordered field must change the writer and its Creator the same way, or every later read is
 * misaligned.
 */
package fr.quanevia.tools.ralrimex.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import genders.BabyNameGender

@Keep
data class BabyNameUIModel(
    val id: String,
    @DrawableRes val genderIconRes: Int,
    @ColorRes val genderIconTintRes: Int?,
    val genderName: String?,
    val name: String,
    val origin: String,
    val meaning: String?,
    val liked: Boolean,
    val isCustom: Boolean,
    val filters: Filters,
) : Parcelable {


    @Keep
    data class Filters(
        val gender: BabyNameGender,
        val name: String,
        val nameLength: Int,
        val originKey: String
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Filters> = FiltersCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(gender.name)
            dest.writeString(name)
            dest.writeInt(nameLength)
            dest.writeString(originKey)
        }

        class FiltersCreator : Parcelable.Creator<Filters> {
            override fun createFromParcel(parcel: Parcel): Filters {
                val gender = BabyNameGender.valueOf(parcel.readString()!!)
                val name = parcel.readString()!!
                val nameLength = parcel.readInt()
                val originKey = parcel.readString()!!
                return Filters(gender, name, nameLength, originKey)
            }

            override fun newArray(size: Int): Array<Filters?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BabyNameUIModel> = BabyNameUIModelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(genderIconRes)
        // Presence flag, followed by the tint only when one is set
        if (genderIconTintRes == null) {
            // Without this flag the reader couldn't tell a missing tint from a real value, since
            // Parcel ints have no null.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(genderIconTintRes)
        }
        dest.writeString(genderName)
        dest.writeString(name)
        dest.writeString(origin)
        dest.writeString(meaning)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (liked) 1 else 0)
        dest.writeInt(if (isCustom) 1 else 0)
        filters.writeToParcel(dest, flags)
    }

    class BabyNameUIModelCreator : Parcelable.Creator<BabyNameUIModel> {
        override fun createFromParcel(parcel: Parcel): BabyNameUIModel {
            val id = parcel.readString()!!
            val genderIconRes = parcel.readInt()
            // The second int is consumed only when the flag is nonzero. For example, a set tint
            // writes [1, value] and reads back the value, while a missing tint writes [0] and
            // reads back null.
            val genderIconTintRes = if (parcel.readInt() == 0) null else parcel.readInt()
            val genderName = parcel.readString()
            val name = parcel.readString()!!
            val origin = parcel.readString()!!
            val meaning = parcel.readString()
            val liked = parcel.readInt() != 0
            val isCustom = parcel.readInt() != 0
            val filters = Filters.CREATOR.createFromParcel(parcel)
            return BabyNameUIModel(
                id = id,
                genderIconRes = genderIconRes,
                genderIconTintRes = genderIconTintRes,
                genderName = genderName,
                name = name,
                origin = origin,
                meaning = meaning,
                liked = liked,
                isCustom = isCustom,
                filters = filters
            )
        }

        override fun newArray(size: Int): Array<BabyNameUIModel?> {
            return arrayOfNulls(size)
        }
    }

}
