/*
 * A Retrofit interface. Each suspend method is one HTTP call on a path relative to the client's
 * base URL, and its return type is the response body, converted by the client's converter. Unit
 * methods read no body.
 */
package auth.service

import auth.body.SignInEmailBody
import auth.body.SignInFacebookBody
import auth.body.SignInGoogleBody
import auth.body.SignUpEmailBody
import auth.body.SignUpFacebookBody
import auth.body.SignUpGoogleBody
import fr.quanevia.models.AccountExits
import fr.quanevia.models.Session
import fr.quanevia.onboarding.data.models.body.EmailVerificationBody
import fr.quanevia.onboarding.data.models.response.EmailVerificationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Sign-up and sign-in by email, Google or Facebook, the email check, password recovery and the
 * email verification code (survey backend.md: the onboarding / auth endpoints).
 */
interface AuthenticationService {

    @POST("users/signup")
    suspend fun signUpEmail(@Body body: SignUpEmailBody): Session

    @POST("users/google_signup")
    suspend fun signUpGoogle(@Body body: SignUpGoogleBody): Session

    @POST("users/fb_signup")
    suspend fun signUpFacebook(@Body body: SignUpFacebookBody): Session

    @POST("users/signin")
    suspend fun signInEmail(@Body body: SignInEmailBody): Session

    @POST("users/google_login")
    suspend fun signInGoogle(@Body body: SignInGoogleBody): Session

    @POST("users/fb_login")
    suspend fun signInFacebook(@Body body: SignInFacebookBody): Session

    /**
     * The caller picks the map keys, and the converter writes the map as the request body.
     */
    @POST("passwords/forgot")
    suspend fun askPasswordRecovery(@Body body: Map<String, String>)

    /**
     * Each map entry becomes one query parameter, so the caller's key is the parameter name.
     */
    @GET("users/check_email")
    suspend fun checkEmail(@QueryMap email: Map<String, String>): AccountExits

    /**
     * The same users/{uuid}/email_verification path is used with POST to send a code and with PUT
     * (verifyEmail) to check it. Retrofit rejects a null uid with an IllegalArgumentException
     * before sending anything.
     */
    @POST("users/{uuid}/email_verification")
    suspend fun sendEmailVerification(@Path("uuid") uid: String?)

    @PUT("users/{uuid}/email_verification")
    suspend fun verifyEmail(@Path("uuid") uid: String?, @Body body: EmailVerificationBody): EmailVerificationResponse

    /**
     * PUT with neither a body nor a path parameter; no response body is read.
     */
    @PUT("me/logout")
    suspend fun logout()
}
