/*
 * Reactive Retrofit calls for tag suggestions, tag search and featured tags, where suggestions and
 * search share the text and paging parameters and both return Tags.
 */
package fr.quanevia.ws.backend.services.tags;

import fr.quanevia.models.FeaturedTags;
import fr.quanevia.models.Tags;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface WSTagsService {

    /**
     * Gives tag suggestions for a text
     */
    @GET("tags/suggestions")
    Observable<Tags> suggestions(@Query("text") String text,
                                 @Query("page") int page,
                                 @Query("count") int count);


    /**
     * Search tags
     */
    @GET("tags/search")
    Observable<Tags> search(@Query("text") String text,
                            @Query("page") int page,
                            @Query("count") int count);

    /**
     * Takes no parameters and returns a FeaturedTags model rather than Tags.
     */
    @GET("tags/featured")
    Observable<FeaturedTags> featuredTags();
}
