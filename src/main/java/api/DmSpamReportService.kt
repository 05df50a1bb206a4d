package api

import spam.status.DmSpamReportRequest
import spam.status.DmSpamStatusResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The private messages' spam guard: the member's messaging ban, and the report of a message that
 * repeats an earlier one. No file of the app names their paths; these are the local backend's.
 */
interface DmSpamReportService {
    @GET("me/dm_spam_status")
    suspend fun fetchSpamStatus(): DmSpamStatusResponse

    @POST("dm_spam_reports")
    suspend fun reportSpam(@Body request: DmSpamReportRequest)
}
