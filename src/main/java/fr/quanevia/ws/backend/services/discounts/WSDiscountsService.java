/*
 * Retrofit endpoints for a single discount: fetching it by id and recording interactions with it,
 * with the id placed in the path segment.
 */
package fr.quanevia.ws.backend.services.discounts;

import fr.quanevia.models.Discount;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

interface WSDiscountsService {
    @GET("discounts/{id}")
    Call<Discount> offer(@Path("id") String id);

    /**
     * Sends the same PUT to the same path as open; only the query map passed by the caller differs
     * between the two.
     */
    @PUT("discounts/{id}/opening")
    Call<Void> click(@Path("id") String id, @QueryMap Map<String, Object> parameters);

    @PUT("discounts/{id}/opening")
    Call<Void> open(@Path("id") String id, @QueryMap Map<String, Object> parameters);
}
