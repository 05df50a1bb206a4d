package fr.quanevia.ws.backend.services.clubs

import el.o_2
import fr.quanevia.models.ResultUsers
import network.NetworkClient

object ClubProspectsService {

    /**
     * A fresh service is created on every call, and nothing is cached here.
     */
    fun fetchProspects(limit: Int, page: Int): o_2<ResultUsers> {
        val service = NetworkClient.instance.createService(ProspectsApi::class.java)
        return service.getProspectsAsUserRx(limit, page)
    }

}
