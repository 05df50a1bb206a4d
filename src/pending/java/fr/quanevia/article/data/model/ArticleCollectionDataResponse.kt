package fr.quanevia.article.data.model

import androidx.annotation.Keep
import fr.quanevia.article.domain.entity.ArticleCollection
import ui.a_2
import ui.c_2

/**
 * Kept from shrinking so its fields still match the "tabs" response key.
 */
@Keep
data class ArticleCollectionDataResponse(
    @a_2 @c_2("tabs") val tabs: List<ArticleCollectionTabResponse>
) {

    @Keep
    data class ArticleCollectionTabResponse(
        @a_2 @c_2("name") val name: String,
        @a_2 @c_2("header_picture_url") val headerPictureUrl: String,
        @a_2 @c_2("background_url") val backgroundUrl: String,
        @a_2 @c_2("article_id") val articleId: String,
        @a_2 @c_2("tracking_type") val trackingType: String,
        @a_2 @c_2("metadata") val metadata: HashMap<String, Any>? = null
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


    /**
     * Converts every tab in order, so an empty tab list yields an empty collection.
     */
    fun toEntity(): ArticleCollection {
        return ArticleCollection(tabs.map { it.toEntity() })
    }
}
