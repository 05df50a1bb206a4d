/*
 * Carries two optional lists, carousel and cards, which Gson reads from the keys of the same
 * names, and moves them across a Parcel. writeToParcel writes carousel first and then cards.
 * createFromParcel reads them back in the same order and hands each item to
 * CarouselToolResponse.CREATOR or CardToolResponse.CREATOR. A null list and an empty list stay
 * distinct: null writes only 0, while empty writes 1 and then a count of 0.
 */
package fr.quanevia.common.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Suppress("ConstructorParameterNaming")
@Keep
data class ToolsVersionResponse(
    @SerializedName("carousel") val carousel: List<CarouselToolResponse>? = emptyList(),
    @SerializedName("cards") val cards: List<CardToolResponse>? = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Each list is written as a presence flag, then its size and items
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (carousel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(carousel.size)
            for (response in carousel) {
                // Items are written inline with no per-item length, so reading works only if each
                // item's createFromParcel reads exactly what its writeToParcel wrote.
                response.writeToParcel(out, flags)
            }
        }

        if (cards == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cards.size)
            for (response in cards) {
                response.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ToolsVersionResponse> {
        override fun createFromParcel(parcel: Parcel): ToolsVersionResponse {
            // The carousel block must be read before cards to match the write order; for example,
            // a null carousel with two cards is read as 0, then 1, 2 and two card records.
            val carousel: MutableList<CarouselToolResponse>? = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                ArrayList<CarouselToolResponse>(count).apply {
                    for (i in 0 until count) {
                        add(CarouselToolResponse.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val cards: MutableList<CardToolResponse>? = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                ArrayList<CardToolResponse>(count).apply {
                    for (i in 0 until count) {
                        add(CardToolResponse.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            return ToolsVersionResponse(carousel, cards)
        }

        override fun newArray(size: Int): Array<ToolsVersionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
