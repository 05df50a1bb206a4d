package clubs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.models.Club
import fr.quanevia.models.SimpleClubList
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The clubs the discover screen shows: the member's own clubs and the clubs recommended to her.
 */
class ClubRepository(private val service: ClubsService) {

    suspend fun getRecommendedClubs(): SimpleClubList = service.getRecommendedClubs()

    /** A null page or page size leaves the choice to the backend (all clubs, first page). */
    suspend fun getClubs(page: Int?, pageSize: Int?): ClubsPage = service.getClubs(page, pageSize)
}

interface ClubsService {

    @GET("clubs/recommended")
    suspend fun getRecommendedClubs(): SimpleClubList

    @GET("clubs/mine")
    suspend fun getClubs(@Query("page") page: Int?, @Query("count") pageSize: Int?): ClubsPage
}

/** A page of clubs, under "clubs" (or "items" in the older answers); a missing list reads as empty. */
class ClubsPage {
    @Expose
    @SerializedName(value = "clubs", alternate = ["items"])
    private val list: List<Club>? = null

    val clubs: List<Club>
        get() = list.orEmpty()
}
