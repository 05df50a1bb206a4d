/*
 * Checks the inbox view model's query against data written through the conversation repository.
 * Two conversation summaries are written for one user, and the view model builds its adapter
 * options. A bare FirebaseRecyclerAdapter built on those options then lists the rows in order,
 * with their name, snippet and read flag.
 */
package fr.quanevia.messaging.presentation.conversationlist

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.conversation2.ConversationUiModel
import app.messaging.firebase.ConversationRepository
import com.firebase.ui.database.FirebaseRecyclerAdapter
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConversationListViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theInbox_listsTheUsersConversations_newestFirst_withTheLastMessageAsSnippet() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        // The same id the summaries below are written under.
        AppPreferences.uid = "carla"
        fun receive(conversationId: String, from: String, name: String, text: String) {
            val update = Conversation(conversationId).apply { content = text; lastAuthorId = from }.toUpdate() +
                mapOf("name" to name, "has_read" to false)
            // Each summary goes under the user's id with has_read false, which the first row's
            // isRead must reflect.
            ConversationRepository.updateConversationFor(conversationId, "carla", update)
            idle()
            Thread.sleep(2) // the reverse timestamps of the two messages differ
        }
        receive("c-old", "dana", "Dana", "See you")
        // Written last, so with newest first it is expected as row 0.
        receive("c-new", "eve", "Eve", "Hello Carla")

        val viewModel = ConversationListViewModel(app)
        viewModel.loadConversations(androidx.lifecycle.ProcessLifecycleOwner.get())
        // The adapter's view holders are empty placeholders; it exists only to run the query in
        // the options and expose getItem.
        val rows = object : FirebaseRecyclerAdapter<ConversationUiModel, RecyclerView.ViewHolder>(viewModel.state.value.options!!) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, model: ConversationUiModel) {}
        }
        // startListening attaches the query, and idle delivers its results on the main looper
        // before itemCount is read.
        rows.startListening()
        idle()

        assertEquals(listOf("c-new", "c-old"), (0 until rows.itemCount).map { rows.getItem(it).id })
        assertEquals("Eve", rows.getItem(0).name)
        assertEquals("Hello Carla", rows.getItem(0).snippet)
        assertFalse(rows.getItem(0).isRead)
    }
}
