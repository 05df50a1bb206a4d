/*
 * Sends chat messages and uploads message pictures through WSMessagesService as blocking calls, so
 * callers must stay off the Android main thread. An IOException becomes
 * NoInternetConnexionException, and each response then goes to WSUtils.throwsIfNotSuccessful.
 */
package fr.quanevia.ws.backend.services.messages

import android.net.Uri
import android.text.TextUtils

import fr.quanevia.business.messaging.data.Message
import fr.quanevia.messaging.data.model.MessagePictureUploaded
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import java.io.IOException

import okhttp3.MultipartBody

import retrofit2.Response

object ApiMessages {

    fun sendMessage(conversationId:String, message:Message) {
        val service = WSServiceGenerator.createService(WSMessagesService::class.java)

        // The type follows a fixed priority. A non-empty emojiUrl gives "emoji" even when
        // pictureContent is also set; otherwise a non-empty pictureContent gives "photo";
        // otherwise the type stays "text". TextUtils.isEmpty treats null as empty.
        var messageType = "text"
        if (!TextUtils.isEmpty(message.emojiUrl)) {
            messageType = "emoji"
        }
        else if (!TextUtils.isEmpty(message.pictureContent)) {
            messageType = "photo"
        }

        // Only content and the type are sent; emojiUrl and pictureContent serve only to pick the
        // type.
        val call = service.sendMessage(conversationId, message.content, messageType)

        val response: Response<Void>
        try {
            response = call.execute()
        }
        catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    fun uploadPicture(picture:String, listener: ProgressRequestBody.UploadCallbacks): MessagePictureUploaded {
        // The picture string is parsed as a Uri and sent with upload progress reported to
        // listener. Both the multipart field name and the file name are "picture".
        val body = ProgressRequestBody(Uri.parse(picture), listener)
        val part = MultipartBody.Part.createFormData("picture", "picture", body)

        val call = WSServiceGenerator.createService(WSMessagesService::class.java).uploadPicture(part)

        val response: Response<MessagePictureUploaded>
        try {
            response = call.execute()
        }
        catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
        // The !! throws a NullPointerException if a successful response has no body.
        return response.body()!!
    }
}
