package content.api;

import Jn.a_2;

import Jn.o_2;

import Xl.d_2;

import fr.quanevia.content.data.model.body.ContentRequestBody;
import fr.quanevia.content.data.model.response.ContentListResponse;

public interface HomeLayoutApi {
    /**
     * The request path is fixed. The response is delivered as a ContentListResponse through the
     * continuation argument.
     */
    @o_2("layouts/home_pregnant/render")
    Object fetchLayout(
            @a_2 ContentRequestBody body,
            d_2<? super ContentListResponse> continuation
    );
}
