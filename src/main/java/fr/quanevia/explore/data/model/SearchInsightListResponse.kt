/*
 * Gson model of a search insight list response. Its items convert into SearchInsight entities
 * through toEntity, which copies each field unchanged.
 */
package fr.quanevia.explore.data.model

import androidx.annotation.Keep
import app.search2.SearchInsight
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SearchInsightListResponse(@SerializedName("data") @Expose val data: List<SearchInsightResponse>) {

    /**
     * Gson fills these fields by reflection, so a missing id, image_url or title can still arrive
     * as null despite the non-null types.
     */
    @Keep
    data class SearchInsightResponse(
            @SerializedName("id") @Expose val id: String,
            @SerializedName("collection_type") @Expose val collectionType: String?,
            @SerializedName("image_url") @Expose val image: String,
            @SerializedName("title") @Expose val title: String,
            @SerializedName("subtitle") @Expose val subtitle: String?,
            @SerializedName("metadata") @Expose val metadata: HashMap<String, Any>?
    ) {

        fun toEntity(): SearchInsight = SearchInsight(id = id, collectionType = collectionType, image = image,
                title = title, subtitle = subtitle, metadata = metadata)
    }
}
