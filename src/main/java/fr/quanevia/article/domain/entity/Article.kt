package fr.quanevia.article.domain.entity

/** An article as `ArticleDataResponse.toEntity` gives it: its id and title. */
data class Article(val id: String, val title: String)
