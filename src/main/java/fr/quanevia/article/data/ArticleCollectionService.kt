package fr.quanevia.article.data

import fr.quanevia.article.data.model.ArticleCollectionDataResponse
import retrofit2.http.GET
import retrofit2.http.Path

/** A collection of articles and its tabs (ArticleCollectionDataResponse), by the collection's id. */
interface ArticleCollectionService {
    @GET("articles_collections/{id}")
    suspend fun fetchCollection(@Path("id") id: String): ArticleCollectionDataResponse
}
