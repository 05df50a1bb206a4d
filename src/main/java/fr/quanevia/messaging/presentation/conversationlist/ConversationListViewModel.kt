/*
 * Builds FirebaseUI options for the current user's conversations and publishes them through a
 * StateFlow, mapping each snapshot to a ConversationUiModel. It also turns a UI model back into
 * the parcelable presentation Conversation. The state starts with null options until
 * loadConversations runs.
 */
package fr.quanevia.messaging.presentation.conversationlist

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.Query
import app.format.DurationFormatter
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.presentation.conversation.model.Conversation as PresentationConversation
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.FirebaseDatabases
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.conversation2.ConversationUiModel

class ConversationListViewModel(private val application: Application) : ViewModel() {
    data class ConversationListState(val options: FirebaseRecyclerOptions<ConversationUiModel>?)

    /**
     * Keeps only the id, name and picture URL; the snippet, date and read flag are not carried
     * over.
     */
    fun toConversation(conversation: ConversationUiModel): PresentationConversation {
        return PresentationConversation(
            conversation.id,
            PresentationConversation.Participant(
                name = conversation.name,
                pictureUrl = conversation.pictureUrl,
            ),
        )
    }

    fun loadConversations(lifecycleOwner: LifecycleOwner) {
        // Sorted ascending by the child reverseTimestamp; under Firebase ordering, entries missing
        // that child sort first.
        val query: Query = FirebaseDatabases.getPrefixedReference("users/${CurrentUser.uid}/conversations")
            .orderByChild("reverseTimestamp")

        // Binding to the given owner lets FirebaseUI start and stop listening with it. Each call
        // builds a new options object and emits a new state.
        val options = FirebaseRecyclerOptions.Builder<ConversationUiModel>()
            .setLifecycleOwner(lifecycleOwner)
            .setQuery(query) { snap -> mapConversation(this, snap) }.build()

        _state.value = ConversationListState(options)
    }

    private val _state = MutableStateFlow(ConversationListState(options = null))
    val state: StateFlow<ConversationListState> = _state

    companion object {
        private fun mapConversation(viewModel: ConversationListViewModel, snap: DataSnapshot): ConversationUiModel {
            // Each snapshot must parse into the data Conversation and must have a key; if either
            // is missing, this throws.
            val conversation = snap.getValue(Conversation::class.java)!!

            val roomId = snap.key!!
            val title = conversation.name ?: ""
            val picture = conversation.picture
            val body = AppInfo.formatSnippet(
                viewModel.application,
                conversation.type ?: "",
                conversation.name ?: "",
                conversation.lastAuthorId ?: "",
                conversation.content ?: ""
            )
            // The timestamp is divided by 1000, so it is treated as milliseconds and passed on as
            // seconds; for example, 1500 becomes 1. A null result gives an empty date.
            val date = DurationFormatter.formatElapsedDuration(
                viewModel.application,
                conversation.timestamp / 1000L
            ) ?: ""
            val hasRead = conversation.has_read

            return ConversationUiModel(
                roomId,
                title,
                picture,
                body,
                date,
                hasRead,
            )
        }
    }
}
