/*
 * Applies edits to the feed state held in a MutableStateFlow of ContentState, and can announce
 * each edit on the shared contentChannel. Items are matched only when they are PostItemUIModel, by
 * id; other item types stay in the list and are ignored as inputs. Each function builds a new list
 * and assigns value once, so collectors see one emission per call. Passing propagate = false
 * changes the state without an event, and clearItems never emits.
 */
package content.items

import fr.quanevia.content.presentation.model.BaseItemUIModel
import fr.quanevia.content.presentation.model.PostItemUIModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.feed2.ContentFeedViewModel.ContentState
import tracking.TrackableItem

/**
 * Keeps 10 replayed events plus 10 buffered ones and drops the oldest when full, so tryEmit never
 * suspends and always finds room.
 */
val contentChannel = MutableSharedFlow<ContentItemsChanged>(10, 10, BufferOverflow.DROP_OLDEST)

fun MutableStateFlow<ContentState>.removeItem(item: BaseItemUIModel, propagate: Boolean = true) {
    when (item) {
        is PostItemUIModel -> {
            val newItems = value.items.filter { !(it is PostItemUIModel && it.id == item.id) }
            value = value.copy(newItems)
            if (propagate) contentChannel.tryEmit(ContentItemsChanged(listOf(item), ContentItemsChanged.ChangeState.REMOVED))
        }
        else -> Unit
    }
}

fun MutableStateFlow<ContentState>.removeItems(items: List<BaseItemUIModel>, propagate: Boolean = true) {
    // Keeps every non-post entry and every post whose id matches none of the given items; non-post
    // entries in items match nothing.
    val newItems = value.items.filter { contentState ->
        contentState !is PostItemUIModel || items.none { it is PostItemUIModel && contentState.id == it.id }
    }
    value = value.copy(newItems)
    if (propagate) contentChannel.tryEmit(ContentItemsChanged(items, ContentItemsChanged.ChangeState.REMOVED))
}

fun MutableStateFlow<ContentState>.clearItems() {
    value = value.copy(emptyList())
}

fun MutableStateFlow<ContentState>.updateItem(content: BaseItemUIModel, propagate: Boolean = true, block: ((PostItemUIModel) -> Unit)? = null) {
    when {
        content is PostItemUIModel -> {
            // block mutates this copy, not the instance the caller passed in.
            val copy = content.copy()
            block?.invoke(copy)
            val newList = value.items.toMutableList()
            val index = newList.indexOfFirst {
                if (it is PostItemUIModel) {
                    it.id == copy.id
                } else {
                    false
                }
            }
            // When no post has this id the list is left as it was, yet state is still reassigned
            // and an UPDATED event is still emitted.
            if (index >= 0) {
                // Keep the tracking origin of the item being replaced.
                (newList[index] as? TrackableItem)?.trackableData?.trackingFrom?.let {
                    copy.trackableData.trackingFrom = it
                }
                newList[index] = copy
            }
            // Builds a new ContentState rather than copying value, so any other ContentState
            // fields take their constructor defaults.
            value = ContentState(newList)

            if (propagate) {
                contentChannel.tryEmit(ContentItemsChanged(listOf(copy), ContentItemsChanged.ChangeState.UPDATED))
            }
        }
        else -> Unit
    }
}

fun MutableStateFlow<ContentState>.updateItems(contentList: List<BaseItemUIModel>, propagate: Boolean = true) {

    val newList = value.items.toMutableList()

    contentList.forEach { content ->
        when {
            content is PostItemUIModel -> {
                val index = newList.indexOfFirst {
                    if (it is PostItemUIModel) {
                        it.id == content.id
                    } else {
                        false
                    }
                }
                if (index >= 0) {
                    (newList[index] as? TrackableItem)?.trackableData?.trackingFrom?.let {
                        // Unlike updateItem, this writes the kept tracking origin into the
                        // caller's own object, because nothing is copied.
                        content.trackableData.trackingFrom = it
                    }
                    newList[index] = content
                }

            }
        }

    }
    value = ContentState(newList)

    if (propagate) {
        // Emits the whole resulting list, not only contentList: with state [A, B, C] and input
        // [B'], the event carries [A, B', C].
        contentChannel.tryEmit(ContentItemsChanged(newList, ContentItemsChanged.ChangeState.UPDATED))
    }
}
