/*
 * Loads a content list by sending a request body built from an empty list and mapping the response
 * with the given feed id, which may be null.
 */
package app.search

import app.content2.ContentListMapper
import app.repository.ContentRepository
import app.service.ContentService
import fr.quanevia.content.data.model.body.ContentRequestBody

class ContentFeedRepository(
    private val service: ContentService,
    private val mapper: ContentListMapper
) : ContentRepository {
    override suspend fun fetchContentList(feedId: String?) =
        service.getContents(ContentRequestBody(emptyList()))
        .let { mapper.toContentList(it, feedId) }
}
