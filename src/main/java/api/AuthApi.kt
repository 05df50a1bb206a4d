package api

import fr.quanevia.common.data.model.response.ItemListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Feed items served as interstitial ads ("items" of kind ad), for the environment the app runs in. */
interface AuthApi {
    @GET("items/ads")
    suspend fun fetchItems(@Query("count") count: Int, @Query("page") page: Int, @Query("env") env: String): ItemListResponse
}
