/*
 * Runs ConversationRepository against the Realtime Database through FirebaseDatabases. The main
 * looper is drained after each call, so callbacks have fired before results are read. lookUp asks
 * for a pair's conversation, and read fetches one string at a path. The first lookup creates one
 * id shared by both users. A summary is then written for Anna alone, and a second lookup reads it
 * back.
 */
package app.messaging.firebase

import android.os.Looper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.data.model.Participant
import fr.quanevia.utils.FirebaseDatabases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConversationRepositoryTest {

    /**
     * The helpers rely on listener callbacks having run once the main looper is idle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun lookUp(me: Participant, other: Participant): Pair<Conversation?, String?> {
        var loaded: Pair<Conversation?, String?>? = null
        // The other participant comes first. "request" is passed through and returned as the
        // pair's second item.
        ConversationRepository.observeConversation(other, me, { c, id -> loaded = c to id }, "request")
        idle()
        // The !! fails the test if no callback arrived within one idle.
        return loaded!!
    }

    private fun read(path: String): String? {
        var value: String? = null
        FirebaseDatabases.addSingleValueListener(path, object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.getValue(String::class.java) }
            override fun onCancelled(error: DatabaseError) {}
        })
        idle()
        // The result stays null if the path is absent or the callback never ran.
        return value
    }

    @Test
    fun aNewPair_getsOneConversationThatBothSidesFind_andItsSummaryReadsBackTheLastMessage() {
        val anna = Participant("anna", "Anna", "anna_b", "a.jpg")
        val bea = Participant("bea", "Bea", "bea_c", "b.jpg")

        val (first, requestId) = lookUp(anna, bea)
        assertEquals("request", requestId)
        // No summary yet on Anna's side: a fresh conversation titled with the other participant.
        assertEquals("Bea", first!!.name)
        // The id is stored under the looker's node, keyed by the other user's uid.
        val id = read("users/anna/conversation_user_id/bea")
        assertNotNull(id)
        // Bea's node holds the same id, so the pair shares one conversation from either side.
        assertEquals(id, read("users/bea/conversation_user_id/anna"))

        val sent = Conversation(id).apply { content = "Hello"; lastAuthorId = "bea" }
        // The summary fields plus a name are written under Anna only. That is her side, which the
        // next lookup reads.
        ConversationRepository.updateConversationFor(id, "anna", sent.toUpdate() + mapOf("name" to "Bea"))
        idle()
        val (again, _) = lookUp(anna, bea)
        assertEquals("Hello", again!!.content)
        assertEquals("bea", again.lastAuthorId)
        // The test sets no timestamp, so a positive one must come from the update path.
        assertTrue(again.timestamp > 0)
    }
}
