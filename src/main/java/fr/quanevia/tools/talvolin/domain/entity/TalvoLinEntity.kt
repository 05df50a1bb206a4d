/*
 * A data class for one food's risk assessment and its category placement, which can be passed
 * through an Android Parcel. The generated equals and hashCode cover only the constructor fields.
 * categoryImage is computed from categoryId on each read and is never stored or parcelled.
 * writeToParcel and CREATOR must keep the same field order and encodings.
 */
package fr.quanevia.tools.talvolin.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.calendar.ui.MonthResolver

@Keep
data class TalvoLinEntity(
        val risk: RiskLevel,
        val riskId: Int?,
        val riskInfo: String?,
        val advice: String?,
        val category: String,
        val categoryId: Int,
        val subCategory: String,
        val foodId: Int,
        val name: String
) : Parcelable {

    val categoryImage: Int
        get() = MonthResolver.monthNameResId(categoryId)

    /**
     * The parcel stores a constant's name, and reading uses valueOf, so a name that matches no
     * constant throws IllegalArgumentException.
     */
    enum class RiskLevel {
        OK, OK_BUT, NOT_OK, UNKNOWN
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(risk.name)
        // A null riskId is written as a single 0 flag; otherwise a 1 flag followed by the value
        if (riskId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(riskId)
        }
        // riskInfo and advice may be null and are written as they are. category, subCategory and
        // name are non-null and are read back with !!.
        out.writeString(riskInfo)
        out.writeString(advice)
        out.writeString(category)
        out.writeInt(categoryId)
        out.writeString(subCategory)
        out.writeInt(foodId)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TalvoLinEntity> {
            override fun createFromParcel(source: Parcel) = TalvoLinEntity(
                    RiskLevel.valueOf(source.readString()!!), // risk
                    if (source.readInt() == 0) null else source.readInt(), // riskId
                    source.readString(), // riskInfo
                    source.readString(), // advice
                    source.readString()!!, // category
                    source.readInt(), // categoryId
                    source.readString()!!, // subCategory
                    source.readInt(), // foodId
                    source.readString()!! // name
            )

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<TalvoLinEntity>(size)
        }
    }
}
