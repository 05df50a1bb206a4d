package app.api

import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest
import fr.quanevia.content.data.model.response.ContentListResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The content feed of the maternity stages a timeline step covers (app.content.repository.TimelineFilterRepositoryImpl). */
interface MaternityFeedService {
    /** One page after the request's cursor of the feed of the stages in its aggregations. */
    @POST("layouts/maternity_stages/render")
    suspend fun getMaternityFeed(@Body pagination: ContentFeedPaginationRequest): ContentListResponse
}
