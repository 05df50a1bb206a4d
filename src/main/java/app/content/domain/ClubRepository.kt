package app.content.domain

import app.feed.item.ContentListEntity

/**
 * The content feed of a group (its "nordelio" layout), page by page after [cursor]; the items are
 * tagged with the feed source [limit]. ContentFeedRepositoryImpl loads it from ClubApiService.
 */
interface ClubRepository {

    /** The page of the feed of group [id] narrowed to [type] (a search in the group). */
    suspend fun loadContentFeed(id: String, type: String, cursor: String?, limit: String): ContentListEntity

    suspend fun loadContentFeedPage(id: String, cursor: String?, limit: String): ContentListEntity
}
