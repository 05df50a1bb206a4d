/*
 * Applies a user profile change to the feed: each post written by that user gets the new first
 * name and picture, then the list is published once.
 */
package app.feed2

import app.userdata.UserUpdate
import fr.quanevia.content.presentation.model.PostItemUIModel
import kotlinx.coroutines.flow.FlowCollector

// Refreshes the author name and picture on the current user's posts
private class UserAuthorUpdater(
    private val viewModel: ContentFeedViewModel
) : FlowCollector<UserUpdate> {

    override suspend fun emit(value: UserUpdate) {
        // Updates with a null user are ignored and the state is not written.
        value.user?.let { user ->
            val current = viewModel.contentStateFlow.value
            val items = viewModel.contentStateFlow.value.items.toMutableList()
            items.forEachIndexed { index, baseItem ->
                if (baseItem is PostItemUIModel && baseItem.author.id == user.uid) {
                    // A null first name keeps the old user name, but the picture is always
                    // replaced, with no fallback.
                    val newAuthor = baseItem.author.copy(
                        userName = user.firstName ?: baseItem.author.userName,
                        pictureUrl = user.picture
                    )
                    items[index] = baseItem.copy(author = newAuthor)
                }
            }
            // The state is written even when no post matched, producing a copy with the same
            // items.
            viewModel.contentStateFlow.value = current.copy(items = items)
        }
    }
}
