/*
 * Appends the signed-in user's id and auth token as query parameters to each outgoing request, and
 * passes the request on unchanged when either value is empty or null.
 */
package app.di2

import android.text.TextUtils
import fr.quanevia.utils.CurrentUser
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {

    companion object {
        const val AUTH_TOKEN_KEY = "auth_token"
        const val USER_ID_KEY = "user_id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Both values must be present: a user id without a token adds neither parameter.
        if (!TextUtils.isEmpty(CurrentUser.userId()) && !TextUtils.isEmpty(CurrentUser.authToken())) {
            val url: HttpUrl = request.url.newBuilder()
                    .addQueryParameter(USER_ID_KEY, CurrentUser.userId())
                    .addQueryParameter(AUTH_TOKEN_KEY, CurrentUser.authToken())
                    .build()
            request = request.newBuilder().url(url).build()
        }
        return chain.proceed(request)
    }
}
