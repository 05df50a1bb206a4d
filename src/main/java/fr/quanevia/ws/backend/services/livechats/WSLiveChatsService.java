/*
 * Retrofit declaration of the live chat endpoints: fetch one chat, subscribe to it, list the
 * subscribed chats, and unsubscribe. Subscribe and unsubscribe return a Call<Void>, so the caller
 * must execute or enqueue it, and any response body is not kept.
 */
package fr.quanevia.ws.backend.services.livechats;

import fr.quanevia.models.LiveChat;
import fr.quanevia.models.items.Items;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface WSLiveChatsService
{
    @GET("live_chats/{id}")
    Observable<LiveChat> livechat(@Path("id") String id);

    /**
     * Subscribe and unsubscribe share this path and differ only by HTTP method: POST adds the
     * subscription and DELETE removes it.
     */
    @POST("live_chats/{id}/subscribe")
    Call<Void> subscribe(@Path("id") String id);

    @GET("live_chats/subscribed")
    Observable<Items> subscribed(@Query("count") int countByPage,
                                 @Query("page") int page);

    @DELETE("live_chats/{id}/subscribe")
    Call<Void> unsubscribe(@Path("id") String id);
}
