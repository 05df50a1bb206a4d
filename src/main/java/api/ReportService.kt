package api

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The moderation endpoint ContentReporter sends its form to. */
interface ReportService {
    @FormUrlEncoded
    @POST("reports")
    suspend fun sendReport(@FieldMap form: Map<String, String>)
}
