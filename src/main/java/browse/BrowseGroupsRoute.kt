/*
 * A content-feed view model that starts loading on creation and streams groups from the browse use
 * case, keyed by its fixed title.
 */
package browse

import app.feed.item.ContentListEntity
import app.feed2.ContentFeedViewModel
import club.rendalia.BrowseGroupsUseCase
import kotlinx.coroutines.flow.Flow

class BrowseGroupsRoute(
    private val useCase: BrowseGroupsUseCase,
) : ContentFeedViewModel() {

    private val title: String = "browse groups"
    /**
     * The title is declared above this block, so it is already set when fetchContent runs.
     */
    init {
        fetchContent()
    }

    override val sourceId: String get() = title

    override fun observeContent(
        sourceId: String?,
    ): Flow<ContentListEntity> = useCase.execute(this.sourceId)
}
