/*
 * Wraps the feed repository's reaction calls for loading, sending and removing reactions. The
 * observe methods return cold flows that load one page per collection and emit it as a success
 * resource. sendReaction and deleteReaction suspend their caller, while the add and remove methods
 * start detached background work and return at once.
 */
package reaction

import app.extensions.mapErrorsToResource
import app.feed.api.FeedActions
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.common.model.Resource
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.Comment
import fr.quanevia.models.items.ItemReactionEnum
import fr.quanevia.models.items.ReactionDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReactionUseCase(
    private val reactionRepository: FeedActions,
) {

  /**
   * Each collection runs the load again; nothing is cached between collectors.
   */
  fun observeCommentReactions(commentId: String, type: ItemReactionEnum?, page: Int, pageSize: Int) = flow {
    // The cast checks only that the result is a List, since element types are erased at runtime.
    emit(Resource.success(reactionRepository.loadReactionUsers(commentId, type, page, pageSize) as List<ReactionDetail>))
  }.mapErrorsToResource()

  fun observeItemReactions(itemId: String, type: ItemReactionEnum?, page: Int, pageSize: Int) = flow {
    emit(Resource.success(reactionRepository.loadReactionsPage(itemId, type, page, pageSize) as List<ReactionDetail>))
  }.mapErrorsToResource()

  suspend fun sendReaction(id: String?, parentId: String?, userId: String?, feedType: ItemReactionEnum?) {
    // Switching to the IO dispatcher lets callers on the main thread wait for the request.
    withContext(Dispatchers.IO) {
      try {
        reactionRepository.reactToFeedItem(id, parentId, userId, feedType)
      } catch (e: Exception) {
        // Failures are ignored.
      }
    }
  }

  fun addItemReaction(item: FeedItem.Item, reaction: ReactionType) {
    // A new scope per call means the caller cannot await or cancel this work, and the function
    // returns before the update runs.
    CoroutineScope(Job()).launch(Dispatchers.IO) {
      try {
        reactionRepository.updateFeedItem(item, reaction)
      } catch (e: Exception) {
        // Failures are ignored.
      }
    }
  }

  fun addCommentReaction(comment: Comment, reaction: ReactionType) {
    CoroutineScope(Job()).launch(Dispatchers.IO) {
      try {
        reactionRepository.updateComment(comment, reaction)
      } catch (e: Exception) {
        // Failures are ignored.
      }
    }
  }

  /**
   * Unlike sendReaction, this runs on the caller's dispatcher.
   */
  suspend fun deleteReaction(itemId: String?, parentId: String?, userId: String?) {
    try {
      reactionRepository.reportFeedItem(itemId, parentId, userId)
    } catch (e: Exception) {
      // Failures are ignored.
    }
  }

  fun removeItemReaction(item: FeedItem.Item) {
    CoroutineScope(Job()).launch(Dispatchers.IO) {
      try {
        reactionRepository.deleteFeedItem(item)
      } catch (e: Exception) {
        // Failures are ignored.
      }
    }
  }

  fun removeCommentReaction(comment: Comment) {
    CoroutineScope(Job()).launch(Dispatchers.IO) {
      try {
        reactionRepository.deleteComment(comment)
      } catch (e: Exception) {
        // Failures are ignored.
      }
    }
  }
}
