/*
 * Wraps the comment and call-to-action endpoints of WSPostDetailsService. Each method creates a
 * fresh service, then either returns the Retrofit Observable for a caller to subscribe or runs the
 * call synchronously. Synchronous calls map an IOException to NoInternetConnexionException and
 * pass the response to WSUtils.throwsIfNotSuccessful, so they block the calling thread.
 * GetCommentsRequest and GetCommentsCtaRequest consume the two Observable methods.
 */
package fr.quanevia.ws.backend.services.post.details

import fr.quanevia.models.CallToActions
import fr.quanevia.models.Comment
import fr.quanevia.models.Comments
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import io.reactivex.Observable
import java.io.IOException
import retrofit2.Call
import retrofit2.Response

object ApiPostDetails {

    /**
     * Builds the same query as getComments. comment_id and ord are added only when non-null, and
     * count is always sent as a decimal string, so count 20 becomes "20".
     */
    fun getCommentsRx(postId: String, commentId: String?, order: String?, count: Int): Observable<Comments> {
        val service = WSServiceGenerator.createService(WSPostDetailsService::class.java)

        val params = HashMap<String, String>()
        if (commentId != null) params["comment_id"] = commentId
        if (order != null) params["ord"] = order
        params["count"] = count.toString()
        return service.commentsRx(postId, params)
    }

    @Throws(WSGenericException::class)
    fun getComments(postId: String, commentId: String?, order: String?, count: Int): Comments {
        val service = WSServiceGenerator.createService(WSPostDetailsService::class.java)

        val params = HashMap<String, String>()
        if (commentId != null) params["comment_id"] = commentId
        if (order != null) params["ord"] = order
        params["count"] = count.toString()
        // This is the blocking twin of getCommentsRx with identical parameters.
        val caller: Call<Comments> = service.comments(postId, params)
        val response: Response<Comments>
        response = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
        // A successful response must carry a body, because !! throws a NullPointerException on a
        // missing one.
        return response.body()!!
    }

    @Throws(WSGenericException::class)
    fun createComment(comment: Comment): Comment {
        val service = WSServiceGenerator.createService(WSPostDetailsService::class.java)
        // comment.params supplies every field sent. The Comment returned is the server's copy, not
        // the argument.
        val caller: Call<Comment> = service.createComment(comment.params)

        val response: Response<Comment>
        response = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    @Throws(WSGenericException::class)
    fun editComment(comment: Comment) {
        val service = WSServiceGenerator.createService(WSPostDetailsService::class.java)
        // comment.id goes into the request path and comment.params into the body, so both must be
        // set before editing.
        val caller: Call<Void?> = service.editComment(comment.id, comment.params)

        val response: Response<Void?>
        response = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun deleteComment(commentId: String) {
        val service = WSServiceGenerator.createService(WSPostDetailsService::class.java)
        // Deletion only needs the id, and the empty response body is never read.
        val caller: Call<Void> = service.deleteComment(commentId)

        val response: Response<Void?>
        response = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun toggleLikeComment(commentId: String, value: Boolean) {
        val service = WSServiceGenerator.createService(WSPostDetailsService::class.java)
        // true calls like and false calls unlike, so one method covers both directions.
        val caller = if (value) service.likeComment(commentId) else service.unlikeComment(commentId)

        val response: Response<Void?>
        response = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    fun getCallToAction(postId: String): Observable<CallToActions> {
        val service = WSServiceGenerator.createService(WSPostDetailsService::class.java)
        // The request runs only when the Observable is subscribed, as GetCommentsCtaRequest does.
        return service.callToAction(postId)
    }

    @Throws(WSGenericException::class)
    fun openCallToAction(ctaId: String) {
        val service = WSServiceGenerator.createService(WSPostDetailsService::class.java)
        // Marks a call to action as opened, identified only by ctaId and not by post. The response
        // is checked but its body ignored.
        val caller = service.openCallToAction(ctaId)
        val response: Response<Void> = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun readCallToAction(ctaId: String) {
        val service = WSServiceGenerator.createService(WSPostDetailsService::class.java)
        // Same flow as openCallToAction against the read endpoint.
        val caller = service.readCallToAction(ctaId)
        val response: Response<Void> = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

}
