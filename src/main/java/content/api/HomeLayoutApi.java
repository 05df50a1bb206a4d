/*
 * Retrofit endpoint that POSTs a ContentRequestBody to the home layout render path; as a Kotlin
 * suspend call, it delivers a ContentListResponse through the continuation.
 */
package content.api;

import retrofit2.http.Body;
import retrofit2.http.POST;



import kotlin.coroutines.Continuation;

import fr.quanevia.content.data.model.body.ContentRequestBody;
import fr.quanevia.content.data.model.response.ContentListResponse;

public interface HomeLayoutApi {
    @POST("layouts/home_pregnant/render")
    Object fetchLayout(
            @Body ContentRequestBody body,
            Continuation<? super ContentListResponse> continuation
    );
}
