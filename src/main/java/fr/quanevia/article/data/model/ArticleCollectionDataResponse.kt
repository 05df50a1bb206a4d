/*
 * Holds the Gson-parsed article collection payload and maps it to domain entities: each tab
 * converts itself, and the response maps its tab list.
 */
package fr.quanevia.article.data.model

import androidx.annotation.Keep
import fr.quanevia.article.domain.entity.ArticleCollection
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ArticleCollectionDataResponse(
    @Expose @SerializedName("tabs") val tabs: List<ArticleCollectionTabResponse>
) {

    /**
     * Gson sets fields reflectively, so a missing key can leave a non-null field null.
     */
    @Keep
    data class ArticleCollectionTabResponse(
        @Expose @SerializedName("name") val name: String,
        @Expose @SerializedName("header_picture_url") val headerPictureUrl: String,
        @Expose @SerializedName("background_url") val backgroundUrl: String,
        @Expose @SerializedName("article_id") val articleId: String,
        @Expose @SerializedName("tracking_type") val trackingType: String,
        @Expose @SerializedName("metadata") val metadata: HashMap<String, Any?>? = null
    ) {
        fun toEntity(): ArticleCollection.ArticleCollectionTab {
            return ArticleCollection.ArticleCollectionTab(
                name = name,
                headerPictureUrl = headerPictureUrl,
                backgroundUrl = backgroundUrl,
                articleId = articleId,
                trackingType = trackingType,
                metadata = metadata
            )
        }
    }


    fun toEntity(): ArticleCollection {
        // Tabs keep their order; an empty list gives an empty collection.
        return ArticleCollection(tabs.map { it.toEntity() })
    }
}
