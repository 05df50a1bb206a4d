package api

import fr.quanevia.messaging.data.model.MessagePictureUploaded
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's side of a private message (the message itself goes through Firebase): the notice of
 * a sent message and the picture upload, on the paths of the legacy WSMessagesService.
 */
interface ConversationService {
    @POST("conversations/{id}/message")
    suspend fun sendMessage(@Path("id") id: String, @Query("content") content: String?, @Query("event_type") type: String)

    @Multipart
    @POST("mp_pictures")
    suspend fun uploadPicture(@Part picture: MultipartBody.Part): MessagePictureUploaded
}
