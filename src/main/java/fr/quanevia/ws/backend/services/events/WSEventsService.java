/*
 * Retrofit description of the events API, returning either Observables that run when subscribed or
 * Calls that run only when executed or enqueued. Listing endpoints page through results with page
 * and count query parameters, while per-event actions put the event id into the path. Create and
 * update send the event fields as query parameters and the image as a multipart part.
 */
package fr.quanevia.ws.backend.services.events;

import fr.quanevia.models.Event;
import fr.quanevia.models.EventParticipants;
import fr.quanevia.models.Events;
import fr.quanevia.models.items.Items;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

interface WSEventsService {
    /**
     * Both local queries hit events/local; this one bounds results by max_distance, the other by
     * max_days.
     */
    @GET("events/local")
    Observable<Items> getSoonLocal(@Query("filter") String filter, @Query("max_distance") int maxDistance, @Query("lat") double lat, @Query("lng") double lng, @Query("page") int page, @Query("count") int count);

    @GET("events/local")
    Observable<Items> getNearbyLocal(@Query("filter") String filter, @Query("max_days") int maxDays, @Query("lat") double lat, @Query("lng") double lng, @Query("page") int page, @Query("count") int count);

    /**
     * Distance is a double here, unlike the integer max_distance of the local listing.
     */
    @GET("events/map")
    Observable<Events> maps(@Query("lat") double lat, @Query("lng") double lng, @Query("distance") double distance, @Query("page") int page, @Query("count") int count);

    @POST("events/reset_events_badge")
    Call<Void> resetBadge();

    /**
     * Page is boxed, so passing null makes Retrofit leave the parameter out of the URL.
     */
    @GET("events/{id}/feed")
    Observable<Items> getFeed(@Path("id") String id, @Query("page") Integer page);

    @POST("events/{id}/invite")
    Call<Void> inviteProspect(@Path("id") String id, @QueryMap Map<String, String> parameters);

    @GET("events/{id}/members")
    Observable<EventParticipants> getParticipants(@Path("id") String id, @Query("count") int count, @Query("page") int page);

    @GET("events/{id}")
    Call<Event> get(@Path("id") String id);

    @GET("events/{id}")
    Observable<Event> getRx(@Path("id") String id);

    /**
     * The event fields are boxed, so a null argument is dropped from the query string while the
     * multipart body carries only the file part.
     */
    @Multipart
    @POST("events/")
    Call<Event> create(@Query("name") String name, @Query("description") String description, @Query("happens_at") Long happensAt, @Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("limit") Integer limit, @Part MultipartBody.Part file);

    @Multipart
    @PUT("events/{id}")
    Call<Event> update(@Path("id") String id, @Query("name") String name, @Query("description") String description, @Query("happens_at") Long happensAt, @Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("limit") Integer limit, @Part MultipartBody.Part file);

    /**
     * Same PUT path and query fields as update, but sent as a plain request without a multipart
     * body.
     */
    @PUT("events/{id}")
    Call<Event> updateName(@Path("id") String id, @Query("name") String name, @Query("description") String description, @Query("happens_at") Long happensAt, @Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("limit") Integer limit);

    @POST("events/{id}/subscription")
    Call<Void> subscribe(@Path("id") String id);

    @POST("events/{id}/block")
    Call<Void> block(@Path("id") String id, @QueryMap Map<String, String> parameters);

    @DELETE("events/{id}/subscription")
    Call<Void> unsubscribe(@Path("id") String id);

    /**
     * Same DELETE as unsubscribe, with user_to_delete naming the participant to remove.
     */
    @DELETE("events/{id}/subscription")
    Call<Void> unsubscribeParticipant(@Path("id") String id, @Query("user_to_delete") String user);

    @DELETE("events/{id}")
    Call<Void> dissolve(@Path("id") String id);

    @DELETE("events/{id}/unread")
    Call<Void> read(@Path("id") String id);
}
