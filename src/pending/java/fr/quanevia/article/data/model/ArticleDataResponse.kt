package fr.quanevia.article.data.model

import androidx.annotation.Keep
import ui.a_2

/**
 * Kept from shrinking so the id and title fields survive for parsing.
 */
@Keep
data class ArticleDataResponse(
    @a_2 val id: String,
    @a_2 val title: String
) {
    fun toEntity(): cq.a_2 {
        return cq.a_2(id, title)
    }
}
