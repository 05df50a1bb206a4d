package fr.quanevia.ws.backend.services.signon;

import fr.quanevia.models.CheckUsername;
import fr.quanevia.models.Session;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The sign-on POSTs send their fields as a JSON body, so credentials stay out of the request URL;
 * only the username check passes its field through a query map.
 */
interface WSSignOnService {

    /**
     * Sign in to the server
     */
    @POST("users/signin")
    Call<Session> signIn(@Body Map<String, String> params);

    /**
     * Connect to the server using Facebook
     */
    @POST("users/fb_login")
    Call<Session> signOnFacebook(@Body Map<String, String> params);

    /**
     * Sign up to the server
     */
    @POST("users/signup")
    Call<Session> signUp(@Body Map<String, String> params);

    /**
     * Check if a username is available
     */
    @GET("user/check_name")
    Observable<CheckUsername> checkUsername(@QueryMap Map<String, String> params);

    /**
     * Ask the server to reset our password
     */
    @POST("passwords/forgot")
    Call<Void> passwordForgotten(@Body Map<String, String> params);
}
