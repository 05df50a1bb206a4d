/*
 * A Parcelable category value that holds an id, a name and an int image, which can be passed
 * through an Android Parcel. Equality and hashing use all three fields. The two-argument
 * constructor fills image from MonthResolver.monthNameResId of the id.
 */
package fr.quanevia.tools.talvolin.domain.entity

import android.os.Parcel
import android.os.Parcelable
import app.calendar.ui.MonthResolver

class TalvoLinCategoryEntity(
        val id: Int,
        val name: String,
        val image: Int
) : Parcelable {

    /**
     * Because the image comes from the id, two categories built this way with equal id and name
     * are equal.
     */
    constructor(id: Int, name: String) : this(id, name, MonthResolver.monthNameResId(id))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TalvoLinCategoryEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (image != other.image) return false

        return true
    }

    /**
     * Mixes the fields with a factor of 31, in the same order that equals compares them, so equal
     * objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    override fun toString(): String {
        return "TalvoLinCategoryEntity(id=$id, name=$name, image=$image)"
    }

    override fun describeContents() = 0

    /**
     * The write order is id, name, image, and createFromParcel must read the fields in exactly
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeInt(image)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TalvoLinCategoryEntity> {
            override fun createFromParcel(source: Parcel) = TalvoLinCategoryEntity(
                    source.readInt(), // id
                    source.readString()!!, // name
                    source.readInt() // image
            )

            override fun newArray(size: Int) = arrayOfNulls<TalvoLinCategoryEntity>(size)
        }
    }
}
