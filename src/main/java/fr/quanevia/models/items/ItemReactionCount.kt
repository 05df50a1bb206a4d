/*
 * Pairs a reaction type with its count, read from JSON by Gson and passed between Android
 * components by Parcel or by Java serialization. The parcel form writes a presence flag, then the
 * optional type name, then the count. createFromParcel reads the same fields in the same order, so
 * both sides must change together.
 */
package fr.quanevia.models.items

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class ItemReactionCount(
        @Expose @SerializedName("type") val type: ItemReactionEnum?,
        @Expose @SerializedName("count") var count: Int
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        parcel.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<ItemReactionCount> {
        override fun createFromParcel(parcel: Parcel): ItemReactionCount {
            val type: ItemReactionEnum?
            if (parcel.readInt() == 0) {
                type = null
            } else {
                // valueOf throws if the written name matches no current ItemReactionEnum constant.
                type = ItemReactionEnum.valueOf(parcel.readString()!!)
            }
            return ItemReactionCount(type, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ItemReactionCount?> {
            return arrayOfNulls(size)
        }
    }
}
