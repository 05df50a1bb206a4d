package app.service

import fr.quanevia.content.data.model.body.ContentRequestBody
import fr.quanevia.content.data.model.response.ContentListResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The content list of the search/explore screen, rendered by the backend like the home layouts. */
interface ContentService {
    @POST("layouts/search/render")
    suspend fun getContents(@Body body: ContentRequestBody): ContentListResponse
}
