package declarations.api

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

/** The onboarding declarations: one `{"declarations": [{"category", "value"}, …]}` body. */
interface DeclarationsApiService {
    @POST("me/declarations")
    suspend fun submitDeclarations(@Body declarations: JsonObject)
}
