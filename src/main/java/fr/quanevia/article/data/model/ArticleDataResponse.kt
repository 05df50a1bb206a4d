/*
 * Gson response for one article, mapped to Article by passing id then title by position.
 */
package fr.quanevia.article.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import fr.quanevia.article.domain.entity.Article

@Keep
data class ArticleDataResponse(
    @Expose val id: String,
    @Expose val title: String
) {
    fun toEntity(): Article {
        return Article(id, title)
    }
}
