package fr.quanevia.common.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A page of feed items, as `items/ads` answers it (inside the "data" envelope the Gson factory unwraps). */
@Keep
data class ItemListResponse(
    @SerializedName("items")
    @Expose
    val items: List<ItemResponse> = emptyList(),
)
