/*
 * Converts a failed Retrofit response's error body into an APIErrorString using the shared
 * Retrofit converter. It returns null when the body is missing or conversion throws.
 */
package fr.quanevia.ws.backend

import fr.quanevia.ws.backend.services.WSServiceGenerator

import retrofit2.Response

object WSErrorUtils {

    fun parseErrorString(response: Response<*>): APIError? {
        val converter = WSServiceGenerator.retrofit().responseBodyConverter<APIErrorString>(APIErrorString::class.java, arrayOfNulls(0))

        try {
            return converter.convert(response.errorBody() ?: throw NullPointerException())
        } catch (e: Exception) {

        }
        return null
    }
}
