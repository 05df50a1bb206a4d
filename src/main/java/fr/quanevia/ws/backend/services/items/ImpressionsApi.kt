package fr.quanevia.ws.backend.services.items

import fr.quanevia.models.Impressions
import fr.quanevia.models.PreprodImpressions
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Impression uploads (the same bulk endpoint as WSItemsService.track): the feed impressions go
 * through the alternate client, the validation impressions through the default one.
 */
interface ImpressionsApi {
    @POST("items/tracking/bulk")
    fun postImpressions(@Body impressions: Impressions): Call<Void>

    @POST("items/tracking/bulk")
    fun postPreprodImpressions(@Body impressions: PreprodImpressions): Call<Void>
}
