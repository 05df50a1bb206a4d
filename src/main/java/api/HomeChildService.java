/*
 * Declares one Retrofit POST that sends a HomeChildRequestBody to layouts/home_child/render; the
 * Continuation parameter makes it a suspending call that resumes with a ContentListResponse.
 */
package api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import fr.quanevia.content.data.model.response.ContentListResponse;
import fr.quanevia.home.child.data.model.body.HomeChildRequestBody;

/**
 * Retrofit service for fetching home child content from API.
 */
public interface HomeChildService {

    @POST("layouts/home_child/render")
    Object renderHomeChild(
            @Body HomeChildRequestBody body,
            Continuation<? super ContentListResponse> continuation
    );

}
