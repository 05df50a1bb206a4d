package app.repository

import app.api.RelativeApi
import fr.quanevia.models.Relatives

/** Another member's relatives (children, pregnancies), read from the backend each time. */
class RelativesRepository(private val service: RelativeApi) {
    suspend fun getRelatives(userId: String): Relatives = service.getRelatives(FIRST_PAGE, PAGE_SIZE, userId)

    private companion object {
        // The defaults RelativeApi gives its list call.
        const val FIRST_PAGE = 1
        const val PAGE_SIZE = 100
    }
}
