/*
 * Mirrors cache change events into the feed state, updating or removing the listed items in place
 * through the shared content updater.
 */
package app.feed2

import content.items.ContentItemsChanged
import content.items.ContentItemsUpdater
import kotlinx.coroutines.flow.FlowCollector

private class CacheChangeHandler(
    private val viewModel: ContentFeedViewModel
) : FlowCollector<ContentItemsChanged> {

    override suspend fun emit(value: ContentItemsChanged) {
        // Only UPDATED and REMOVED are handled; any other change state leaves the feed untouched.
        if (value.state == ContentItemsChanged.ChangeState.UPDATED) {
            ContentItemsUpdater.updateItems(viewModel.contentStateFlow, value.items, false)
        } else if (value.state == ContentItemsChanged.ChangeState.REMOVED) {
            ContentItemsUpdater.removeItems(viewModel.contentStateFlow, value.items, false)
        }
    }
}
