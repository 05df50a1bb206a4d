/*
 * Builds the flows behind a search and discover screen: suggestion lists for a typed query, the
 * discover page of clubs, topics and tools, paged searches for clubs, members and articles, and
 * topic results with suggestions and headers. Each flow wraps repository results in Resource
 * values, and the paged searches emit loading before success. Apart from searchSuggestions, each
 * flow turns a thrown error into an error value instead of failing the collector. Saving a recent
 * search runs detached on the IO dispatcher.
 */
package discover

import android.content.Context
import children.childrenSections
import clubs.ClubRepository
import app.extensions.flowOnDispatcher
import app.extensions.launchOnDispatcher
import app.feed.item.ContentListEntity
import app.feed.item.FeedItem2 as FeedItem
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.Dispatchers
import resources.R
import search.SearchRepository
import app.search2.SearchEntry
import topics.TopicsRepository
import app.session.UserSession

class SearchDataSource(
    private val searchRepository: SearchRepository,
    private val topicsRepository: TopicsRepository,
    private val mixedClubRepository: ClubRepository,
    private val userSession: UserSession
) {

    private var suggestions = listOf<String>()

    fun searchSuggestions(context: Context, query: String) = flow {

        val entries = mutableListOf<SearchEntry>()

        // With an empty query the list is a history block and then a popular block, and each block
        // gets its title only when it has entries.
        if (query.isEmpty()) {
            val history = searchRepository.getHistory()
            if (history.isNotEmpty()) {
                entries.add(SearchEntry.Title(context.getString(R.string.global_search_header_history)))
                entries.addAll(history.map { SearchEntry.History(queryHtml = it, query = it) })
            }

            // A failure here keeps the history entries already added, and the flow still emits
            // success.
            runCatching {
                // A non-empty suggestions list is used as is; otherwise the repository's popular
                // searches are fetched.
                val popularity = suggestions.takeIf { it.isNotEmpty() } ?: searchRepository.getPopularSearches()
                if (popularity.isNotEmpty()) {
                    entries.add(SearchEntry.Title(context.getString(R.string.global_search_header_populars)))
                    entries.addAll(popularity.map { SearchEntry.Popular(suggestion = it) })
                }
            }
        } else {
            // Matching ignores case, so the query "Sleep" keeps the history entry "baby sleep".
            val history = searchRepository.getHistory()
                .filter { it.lowercase().contains(query.lowercase()) }
            if (history.isNotEmpty()) {
                entries.addAll(history.map {
                    // highlight the matched part in bold
                    val spannedTitle = it.replace(query, "<b>$query</b>")
                    SearchEntry.History(queryHtml = spannedTitle, query = it)
                })
            }

            runCatching {
                val suggestions = searchRepository.getSuggestions(query)
                if (suggestions.isNotEmpty()) {
                    entries.addAll(suggestions.map {
                        // Like the history highlight, this replace is case-sensitive, so "Sleep"
                        // against "baby sleep" passes the filter but adds no bold tags.
                        val spannedTitle = it.replace(query, "<b>$query</b>")
                        SearchEntry.Suggestion(queryHtml = spannedTitle, query = it)
                    })
                }
                // The typed query itself goes in at index 0, ahead of history and suggestions.
                // Because it is inside runCatching, a failing getSuggestions leaves only history
                // entries.
                val spannedTitle = "<b>$query</b>"
                val searchItem = SearchEntry.Suggestion(queryHtml = spannedTitle, query = query)
                entries.add(element = searchItem, index = 0)
            }
        }

        emit(Resource.success(entries))

    }.let { flowOnDispatcher(it) }

    fun observeClubs() = flow {

        // A null club list from the recommended call counts as no recommendations.
        val recommendedClubs = mixedClubRepository.getRecommendedClubs().clubs ?: emptyList()
        val clubList = mixedClubRepository.getClubs(page = null, pageSize = null)
        val topics = topicsRepository.getPopularTopics()

        // Tools appear only when some relative is unborn or a child; a null relatives chain gives
        // false.
        val hasChildren = userSession.relatives?.relatives?.any { it.isUnborn() || it.isChild() } == true

        emit(
            value = Resource.success(
                Discover(
                    myClubs = clubList.clubs,
                    suggestedClubs = recommendedClubs.take(5),
                    suggestedTopics = topics.take(10),
                    tools = if (hasChildren) childrenSections() else emptyList()
                )
            )
        )

    }.catch {

        // A failure in any of the three repository calls ends the flow with this single error
        // value.
        emit(value = Resource.error(it))

    }

    fun searchClubs(search: String, page: Int) = flow {

        emit(value = Resource.loading())

        // Pages are always requested with PAGE_SIZE, 20 items each.
        val query = searchRepository.searchClubs(search = search, pageSize = PAGE_SIZE, page = page)

        emit(value = Resource.success(query))

    }.catch { emit(Resource.error(it)) }

    fun searchMembers(search: String, page: Int) = flow {

        emit(value = Resource.loading())

        val query = searchRepository.searchMembers(search = search, pageSize = PAGE_SIZE, page = page)

        emit(value = Resource.success(query))

    }.catch { emit(Resource.error(it)) }

    fun searchArticles(search: String, page: Int) = flow {

        emit(value = Resource.loading())

        val query = searchRepository.searchArticles(search = search, pageSize = PAGE_SIZE, page = page)

        emit(value = Resource.success(query))

    }.catch { emit(Resource.error(it)) }

    fun searchTopicsWithSource(context: Context, search: String, source: String?, trackingSource: String) =
        flow {

            emit(value = Resource.loading())

            val topicsResult = searchRepository.searchTopics(search, source, trackingSource)

            val items = topicsResult.items.toMutableList()

            // suggestions and headers are only added when no source is given
            if (source == null) {
                val recommended = topicsRepository.findTopics(search).take(10)
                val noItems = items.isEmpty()
                val noRecommended = recommended.isEmpty()

                // When there are no results, an empty-state item with the search text is appended.
                if (noItems) {

                    val title = context.getString(R.string.search_global_no_results, search)
                    val description = context.getString(R.string.global_search_no_results_description)
                    val button = context.getString(R.string.global_search_no_results_button)
                    val empty = FeedItem.EmptyItem(title, description, null, null, button)

                    items.add(empty)
                }
                // Each insert goes to index 0, so the last one ends up first. With no results and
                // 3 recommended topics the list becomes TopicsItem, TitleItem, EmptyItem. With
                // neither results nor recommendations no header is added, and only the empty item
                // remains.
                if (!noRecommended || !noItems) {
                    val header = context.getString(R.string.search_results_header)
                    items.add(0, FeedItem.TitleItem(header, 18, null, null))
                }
                if (!noRecommended) {
                    val topics = recommended.map { FeedItem.TopicsItem.TopicEntity(it.uuid, it.getFormattedName()) }
                    items.add(0, FeedItem.TopicsItem(R.string.topic_suggestion_header, topics))
                }
            }

            // The feed session id and hasMore come from the search result unchanged, whatever
            // items were added.
            val response = ContentListEntity(items, topicsResult.feedSessionId, topicsResult.hasMore)

            emit(value = Resource.success(response))

        }.let { flowOnDispatcher(it) }

    fun saveRecentSearch(query: String) {
        // The caller returns at once and does not wait for the save.
        launchOnDispatcher(Dispatchers.IO) {
            try {
                searchRepository.saveSearch(query)
            } catch (e: Exception) {
                // failures to save a search are ignored
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
