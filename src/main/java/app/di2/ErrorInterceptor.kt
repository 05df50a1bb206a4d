/*
 * Converts transport failures and unsuccessful HTTP responses into the app's exception types, so
 * callers get a typed exception rather than an error response. Each request URL is logged with the
 * auth token removed before the call proceeds. Exceptions from the rest of the chain are remapped,
 * and a non-2xx response is closed and dispatched on its status code. Bodies of 402, 400 and 422
 * responses are parsed with a dedicated Gson instance, and successful responses are returned
 * untouched.
 */
package app.di2

import apierror.ApiErrorResponse
import com.google.gson.GsonBuilder
import crashreporting.CrashReporter
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.exceptions.AccessDeniedException
import fr.quanevia.ws.backend.exceptions.ApiError
import fr.quanevia.ws.backend.exceptions.BackendException
import fr.quanevia.ws.backend.exceptions.BlackListedException
import fr.quanevia.ws.backend.exceptions.CancelledRequestException
import fr.quanevia.ws.backend.exceptions.ConflictException
import fr.quanevia.ws.backend.exceptions.ConnectionException
import fr.quanevia.ws.backend.exceptions.ExistingEmailException
import fr.quanevia.ws.backend.exceptions.ForbiddenException
import fr.quanevia.ws.backend.exceptions.IncorrectCurrentPasswordException
import fr.quanevia.ws.backend.exceptions.NetworkException
import fr.quanevia.ws.backend.exceptions.NotFoundException
import fr.quanevia.ws.backend.exceptions.BackendException2
import fr.quanevia.ws.backend.exceptions.PaymentRequiredExceptionTypeAdapter
import fr.quanevia.ws.backend.exceptions.ServerError
import fr.quanevia.ws.backend.exceptions.ServerException
import fr.quanevia.ws.backend.exceptions.UserNotFoundException
import fr.quanevia.ws.backend.exceptions.UsernameNotSetException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.ExecutionException

class ErrorInterceptor: Interceptor {

    /**
     * This Gson instance is used only for error bodies. The registered adapter lets it build a
     * BackendException2 from a 402 body.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(BackendException2::class.java, PaymentRequiredExceptionTypeAdapter())
        .create()

    // URLs carry the auth token as a query parameter; keep it out of logs.
    private fun loggableUrl(url: HttpUrl): String =
        url.newBuilder().removeAllQueryParameters(AuthInterceptor.AUTH_TOKEN_KEY).build().toString()

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            // This interceptor is added after AuthInterceptor, so the URL here already holds both
            // parameters. For example, ...?user_id=42&auth_token=... is logged as ...?user_id=42.
            CrashReporter.logWithHeader("WS", loggableUrl(chain.request().url))
            chain.proceed(chain.request())
        } catch (e: Exception) {
            CrashReporter.logWithHeader("WS", e.stackTraceToString())
            // Only exceptions from proceed are remapped. ExecutionException becomes
            // ConnectionException. An IOException becomes CancelledRequestException if its message
            // contains Canceled, and ConnectionException otherwise. Anything else becomes
            // BackendException, and the original survives only in the log.
            throw when(e) {
                is ExecutionException -> ConnectionException()
                is IOException -> if(e.message?.contains("Canceled") == true) CancelledRequestException() else ConnectionException()
                else -> BackendException()
            }
        }

        // Every path inside this block throws, so use closes the body before the exception leaves,
        // and an unsuccessful response is never returned.
        if (!response.isSuccessful) response.use {
            when (response.code) {
                // This branch logs the user out but does not throw, so a 401 still ends in the
                // generic BackendException carrying code 401.
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    CrashReporter.logWithHeader("WS", "Error HTTP_UNAUTHORIZED : ${loggableUrl(response.request.url)}")
                    CurrentUser.logOut(false)
                }
                HttpURLConnection.HTTP_PAYMENT_REQUIRED -> {
                    // A missing body or a null parse result falls through to the generic exception
                    // below.
                    response.body?.string()?.let { body ->
                        gson.fromJson(body, BackendException2::class.java)?.let { throw it }
                    }
                }
                HttpURLConnection.HTTP_FORBIDDEN -> throw AccessDeniedException()
                HttpURLConnection.HTTP_NOT_FOUND -> throw NotFoundException()
                // The body can be read only once, so it is kept for both logging and parsing. A
                // null body or unparsable JSON leaves errorResponse null and lands in the else
                // branch.
                HttpURLConnection.HTTP_BAD_REQUEST,
                422 -> {
                    val responseMessage = response.body?.string()
                    responseMessage?.let {
                        CrashReporter.logWithHeader("WS", "Code: ${response.code}, Body: $it")
                    }
                    val errorResponse = try {
                        gson.fromJson(responseMessage, ApiErrorResponse::class.java)
                    } catch (t: Throwable) {
                        null
                    }
                    when {
                        // Flags are tested in this order and the first true one wins. A body with
                        // both isBlacklisted and isExistingEmail set throws BlackListedException,
                        // with a missing bannedUntil sent as 0.
                        errorResponse?.isBlacklisted == true -> {
                            throw BlackListedException(errorResponse.bannedUntil ?: 0)
                        }
                        errorResponse?.isInvalidCredentials == true -> {
                            throw fr.quanevia.ws.backend.exceptions.NetworkException()
                        }
                        errorResponse?.isExistingEmail == true -> {
                            throw ExistingEmailException()
                        }
                        errorResponse?.isUsernameNotSet == true -> {
                            throw UsernameNotSetException()
                        }
                        errorResponse?.isUserNotFound == true -> {
                            throw fr.quanevia.ws.backend.exceptions.UserNotFoundException()
                        }
                        errorResponse?.isFacebookAccountMissing == true -> {
                            throw ConflictException()
                        }
                        errorResponse?.isGoogleAccountMissing == true -> {
                            throw ForbiddenException()
                        }
                        errorResponse?.isInvalidGoogleToken == true -> {
                            throw ServerException()
                        }
                        errorResponse?.isPastBirthDate == true -> {
                            throw ApiError()
                        }
                        errorResponse?.isGestationPeriodError == true -> {
                            throw ServerError()
                        }
                        errorResponse?.errorMessage?.contains("INCORRECT_CURRENT_PASSWORD") == true -> {
                            throw IncorrectCurrentPasswordException()
                        }
                        else -> {
                            // Every branch of this when throws, so 400 and 422 never reach the
                            // generic exception below.
                            val message = "Unknown error for ${loggableUrl(response.request.url)}"
                            CrashReporter.logMessage(message)
                            with(BackendException("$message : ${errorResponse?.errorMessage}")) {
                                CrashReporter.recordException(this)
                                throw this
                            }
                        }
                    }
                }
            }
            // Reached for 401, for a 402 that yielded no exception, and for other unsuccessful
            // codes except 403 and 404. A 500 on ...?user_id=42 gives ...?user_id=42(500) followed
            // by the reason phrase.
            val message = "${loggableUrl(response.request.url)}(${response.code})${response.message}"
            CrashReporter.logMessage(message)
            throw BackendException(message, response.code)
        }
        return response
    }
}
