/*
 * Wraps WSLiveChatsService calls for live chats. Fetching one chat and fetching a page of
 * subscribed chats return the service's Observables as they are. Subscribing or unsubscribing runs
 * a blocking call and turns failures into exceptions.
 */
package fr.quanevia.ws.backend.services.livechats

import fr.quanevia.models.LiveChat
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import io.reactivex.Observable

import java.io.IOException

import retrofit2.Call
import retrofit2.Response

object ApiLiveChats {

    fun getLiveChat(liveChatId:String): Observable<LiveChat> {
        return WSServiceGenerator.createService(WSLiveChatsService::class.java).livechat(liveChatId)
    }

    /**
     * Blocks on execute(), so callers must run it off the Android main thread. Passing true sends
     * the subscribe call, and false sends the unsubscribe call.
     */
    fun toggleSubscribe(liveChatId:String, subscribe:Boolean) {
        val service = WSServiceGenerator.createService(WSLiveChatsService::class.java)
        var call: Call<Void>
        if (subscribe) {
            call = service.subscribe(liveChatId)
        }
        else {
            call = service.unsubscribe(liveChatId)
        }

        var response: Response<Void>
        try {
            response = call.execute()
        }
        catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    /**
     * Takes count before page, the reverse of the order the gallery methods use.
     */
    fun getSubscribedLiveChats(count:Int, page:Int): Observable<Items> {
        return WSServiceGenerator.createService(WSLiveChatsService::class.java).subscribed(count, page)
    }
}
