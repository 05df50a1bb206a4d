/*
 * Decodes an error body into ApiErrorResponse with the shared Retrofit converter, returning null
 * when the body is absent or cannot be converted.
 */
package apierror

import retrofit2.Response as HttpResponse
import network.NetworkClient

object ApiErrorParser {

    fun parse(response: HttpResponse<*>): ApiErrorBase? {
        val converter = NetworkClient.getRetrofit().responseBodyConverter<ApiErrorResponse>(ApiErrorResponse::class.java, arrayOfNulls<Annotation>(0))

        return try {
            converter.convert(response.errorBody()!!)
        } catch (e: Exception) {
            null
        }
    }
}
