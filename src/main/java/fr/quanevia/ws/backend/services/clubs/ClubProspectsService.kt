/*
 * Fetches one page of prospect users as an Observable, and builds the prospects API client again
 * on every call.
 */
package fr.quanevia.ws.backend.services.clubs

import io.reactivex.Observable
import fr.quanevia.models.ResultUsers
import network.NetworkClient

object ClubProspectsService {

    fun fetchProspects(limit: Int, page: Int): Observable<ResultUsers> {
        val service = NetworkClient.createService(ProspectsApi::class.java)
        return service.getProspectsAsUserRx(limit, page)
    }

}
