/*
 * Carries a batch of content items together with whether they were updated or removed.
 */
package content.items

import fr.quanevia.content.presentation.model.BaseItemUIModel

data class ContentItemsChanged(
    val items: List<BaseItemUIModel>,
    val state: ChangeState,
    var retryCount: Int = 0,
) {
    enum class ChangeState {
        UPDATED, REMOVED;
    }
}
