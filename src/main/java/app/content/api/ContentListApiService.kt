package app.content.api

import fr.quanevia.content.data.model.body.ContentRequestBody
import fr.quanevia.content.data.model.response.ContentListResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The home of a user trying to conceive, rendered by the backend like the other home layouts. */
interface ContentListApiService {
    /** No maternity stage is sent: the trying home has none. */
    @POST("layouts/home_trying/render")
    suspend fun getContentList(@Body body: ContentRequestBody = ContentRequestBody(stages = emptyList())): ContentListResponse
}
