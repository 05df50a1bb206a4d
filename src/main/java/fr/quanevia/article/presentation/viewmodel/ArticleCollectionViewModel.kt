package fr.quanevia.article.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import articles.ArticleUrlBuilder
import fr.quanevia.article.data.ArticleCollectionService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ArticleCollectionActivity's state: the collection [Params.articleType] read from the server, one tab an article
 * (its page is the article's web page within the collection), and the tab shown, first [Params.articleId].
 */
class ArticleCollectionViewModel(
    private val params: Params,
    private val service: ArticleCollectionService,
    private val articleUrlBuilder: ArticleUrlBuilder,
    private val context: Context,
) : ViewModel() {

    data class Params(val articleId: String, val articleType: String, val from: String)

    enum class TapSource { PAGE_SWIPE, HEADER_SWIPE, HEADER_TAP }

    data class State(
        val source: String,
        val isLoading: Boolean = true,
        val error: Throwable? = null,
        val tabs: List<ArticleTab>? = null,
        val selectedId: String? = null,
        /** The selected tab, as the tag list's tags stand for it. */
        val selection: ArticleTab? = null,
        /** The tab was changed by the member: the lists scroll to it instead of jumping. */
        val hasHeaderSwipe: Boolean = false,
        /** The header's swipe hint plays (a first display with more than one tab). */
        val animate: Boolean = false,
    ) {
        /** One article of the collection: [type] is its tracking metadata, [url] its page. */
        data class ArticleTab(val id: String, val title: String, val imageUrl: String, val type: HashMap<String, Any?>?, val url: String)
    }

    private val _state = MutableStateFlow(State(params.from))
    val state: StateFlow<State> = _state

    init {
        load()
    }

    fun retry() = load()

    fun selectTab(tab: State.ArticleTab, source: TapSource) {
        val current = _state.value
        if (tab.id == current.selectedId) return
        _state.value = current.copy(selectedId = tab.id, selection = tab, hasHeaderSwipe = true, animate = false)
    }

    private fun load() {
        _state.value = State(params.from)
        viewModelScope.launch {
            _state.value = try {
                val tabs = service.fetchCollection(params.articleType).toEntity().tabs.map {
                    State.ArticleTab(it.articleId, it.name, it.headerPictureUrl, it.metadata,
                        articleUrlBuilder.buildArticleUrl(context, it.articleId, params.articleType))
                }
                val selected = tabs.firstOrNull { it.id == params.articleId } ?: tabs.firstOrNull()
                State(params.from, isLoading = false, tabs = tabs, selectedId = selected?.id, selection = selected, animate = tabs.size > 1)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                State(params.from, isLoading = false, error = e)
            }
        }
    }
}
