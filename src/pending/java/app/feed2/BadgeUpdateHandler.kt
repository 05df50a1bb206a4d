/*
 * Passes group badge change events to the view model, which updates the badge for that group.
 */
package app.feed2

import fr.quanevia.main.domain.model.GroupBadgeUpdateEvent
import kotlinx.coroutines.flow.FlowCollector

private class BadgeUpdateHandler(
    private val viewModel: ContentFeedViewModel
) : FlowCollector<GroupBadgeUpdateEvent> {

    override suspend fun emit(value: GroupBadgeUpdateEvent) {
        // Events whose groupId is null are dropped without touching the view model.
        value.groupId?.let { id ->
            viewModel.updateGroupBadge(id, value.badge)
        }
    }
}
