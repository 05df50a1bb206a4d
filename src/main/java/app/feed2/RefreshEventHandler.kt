/*
 * Collects purchase updates and resets the feed view model each time a purchase succeeds; every
 * other update kind is ignored.
 */
package app.feed2

import kotlinx.coroutines.flow.FlowCollector
import paywall2.PurchaseUpdate

private class RefreshEventHandler(
    private val viewModel: ContentFeedViewModel
) : FlowCollector<PurchaseUpdate> {

    override suspend fun emit(value: PurchaseUpdate) {
        if (value is PurchaseUpdate.PurchaseSuccess) {
            viewModel.reset()
        }
    }
}
