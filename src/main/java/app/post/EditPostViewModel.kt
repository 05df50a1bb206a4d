/*
 * Edits a post through EditPostUseCase and publishes the outcome as a state the screen observes.
 * editPost collects the use-case flow in viewModelScope with an inner collector. On success, the
 * edited post is broadcast to two shared channels before the state becomes Success. Failures pick
 * a connection-specific or generic state, and progress is ignored.
 */
package app.post

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.ConversationFlowProvider
import app.feed.ItemsFeedChanged
import content.items.ContentItemsChanged
import content.items.contentChannel
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Post
import fr.quanevia.models.toItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import post.usecases.EditPostUseCase

class EditPostViewModel(
  private val editPostUseCase: EditPostUseCase,
  private val application: Application
) : ViewModel() {

  /**
   * Starts Idle and is never reset here, so a second edit keeps showing the previous outcome until
   * it succeeds or fails.
   */
  private val uiState = MutableStateFlow<EditPostState>(EditPostState.Idle)
  val state: StateFlow<EditPostViewModel.EditPostState> get() = uiState

  fun editPost(postId: String, description: String) {
    viewModelScope.launch {
      editPostUseCase.editPost(
        postId,
        description
      )
        .flowOn(Dispatchers.IO)
        .collect(
          PostResourceCollector()
        )
    }
  }

  private inner class PostResourceCollector : FlowCollector<Resource<Post>> {

    override suspend fun emit(value: Resource<Post>) {
      handleResource(resource = value)
    }

    private suspend fun handleResource(resource: Resource<Post>) {
      when (resource) {
        is Resource.Success -> {
          // Success is set only after both channel calls return; a Success with null data throws
          // here and leaves the state unchanged.
          pushPostUpdateToRelevantObservers(post = resource.data!!)
          uiState.value = EditPostState.Success
        }

        is Resource.Failure -> {
          uiState.value = when (resource.throwable) {
            is NoConnectionError -> EditPostState.NoConnectionError
            else -> EditPostState.Failure
          }
        }

        is Resource.Progress -> Unit
      }
    }

    /**
     * Sends the same post in two shapes, each flagged as an update: a UI model built with the
     * application context for content lists, and an item for conversation feeds.
     */
    private suspend fun pushPostUpdateToRelevantObservers(post: Post) {
      contentChannel.emit(
        ContentItemsChanged(
          items = listOf(post.toUIModel(context = application)),
          state = ContentItemsChanged.ChangeState.UPDATED
        )
      )
      ConversationFlowProvider.getConversationFlowChannel().send(
        ItemsFeedChanged(
          items = listOf(post.toItem()),
          state = ItemsFeedChanged.FeedState.UPDATED
        )
      )
    }
  }

  sealed class EditPostState {
    object Success : EditPostState()

    object Idle : EditPostState()

    object Failure : EditPostState()

    object NoConnectionError : EditPostState()
  }
}
