/*
 * Carries one page of feed items, a nullable session id and a more-pages flag.
 */
package app.feed.item

data class ContentListEntity(
    val items: List<Any>,
    val feedSessionId: String?,
    val hasMore: Boolean
)
