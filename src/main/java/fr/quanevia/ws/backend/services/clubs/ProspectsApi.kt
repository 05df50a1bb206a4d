package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.ResultUsers
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** Members who could be invited to a group (NetworkClient; same path as WSClubsService). */
interface ProspectsApi {
    @GET("clubs/prospects")
    fun getProspectsAsUserRx(@Query("count") limit: Int, @Query("page") page: Int): Observable<ResultUsers>
}
