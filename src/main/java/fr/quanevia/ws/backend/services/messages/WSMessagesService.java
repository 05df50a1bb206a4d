/*
 * Retrofit declaration of the messaging endpoints: posting a text event to a conversation and
 * uploading a picture as multipart data.
 */
package fr.quanevia.ws.backend.services.messages;

import fr.quanevia.messaging.data.model.MessagePictureUploaded;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface WSMessagesService
{
    /**
     * Content and event type travel as query parameters rather than in a body, so Retrofit
     * URL-encodes the message text into the URL; a null value leaves that parameter out.
     */
    @POST("conversations/{id}/message")
    Call<Void> sendMessage(@Path("id") String id,
                           @Query("content") String content,
                           @Query("event_type") String type);

    @Multipart
    @POST("mp_pictures")
    Call<MessagePictureUploaded> uploadPicture(@Part MultipartBody.Part picture);
}
