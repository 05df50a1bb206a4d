/*
 * Gson model of a carousel: aspect ratio, shown item count, owner and items, all nullable except
 * the item list, which starts empty.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.response.User

@Keep
open class Carousel() : Parcelable {
    @SerializedName("aspect_ratio")
    @Expose
    var aspectRatio: Float? = null

    @SerializedName("displayed_items_count")
    @Expose
    var displayedItemsCount: Int? = null

    @SerializedName("owner")
    @Expose
    var owner: User? = null

    @SerializedName("carousel_items")
    @Expose
    var carouselItems: java.util.ArrayList<CarouselItem> = arrayListOf()

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is written; the properties are not parcelled.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Carousel> {
        override fun createFromParcel(parcel: Parcel): Carousel {
            // Consumes the single int that writeToParcel wrote, keeping both sides in step; the
            // result carries only the defaults of a new Carousel.
            parcel.readInt()
            return Carousel()
        }

        /**
         * Returns an array of nulls, as Parcelable.Creator expects for typed arrays.
         */
        override fun newArray(size: Int): Array<Carousel?> {
            return arrayOfNulls(size)
        }
    }
}
