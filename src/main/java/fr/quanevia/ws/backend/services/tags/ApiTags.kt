/*
 * Thin wrappers for the tag endpoints. Each call creates the tags service and returns its
 * Observable unchanged, so callers choose the threads, as the Rx request classes do.
 */
package fr.quanevia.ws.backend.services.tags

import fr.quanevia.models.FeaturedTags
import fr.quanevia.models.Tags
import fr.quanevia.ws.backend.services.WSServiceGenerator
import io.reactivex.Observable

object ApiTags {

    /**
     * The tag text, page and count pass straight to the service, with no bounds check here.
     */
    fun search(tag: String, page: Int, count: Int): Observable<Tags> {
        return WSServiceGenerator.createService(WSTagsService::class.java).search(tag, page, count)
    }

    fun getTagsSuggestions(tag: String, page: Int, count: Int): Observable<Tags> {
        return WSServiceGenerator.createService(WSTagsService::class.java).suggestions(tag, page, count)
    }

    fun getFeaturedTags(): Observable<FeaturedTags> {
        return WSServiceGenerator.createService(WSTagsService::class.java).featuredTags()
    }
}
