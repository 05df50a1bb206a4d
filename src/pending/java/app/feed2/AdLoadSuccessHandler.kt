/*
 * Waits for a load result and, on success, writes the fixed post item back into the feed state;
 * any other resource leaves the state unchanged.
 */
package app.feed2

import content.items.ContentItemsUpdater
import fr.quanevia.common.model.Resource
import fr.quanevia.content.presentation.model.PostItemUIModel
import kotlinx.coroutines.flow.FlowCollector

private class AdLoadSuccessHandler(
    private val viewModel: ContentFeedViewModel,
    private val item: PostItemUIModel
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        // Only the item given at construction is written; the success payload itself is never
        // read.
        when (value) {
            is Resource.Success -> ContentItemsUpdater.updateItem(viewModel.contentStateFlow, item)
            else -> {}
        }
    }
}
