package fr.quanevia.article.presentation.model

/** The JSON an article page sends on a header tap ("header_tap=<json>"): the article opened and its tracking metadata. */
data class ArticleHeaderTapTracker(
    val articleId: String,
    val metadata: HashMap<String, Any?>? = null,
)
