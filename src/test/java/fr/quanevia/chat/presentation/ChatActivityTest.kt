package fr.quanevia.chat.presentation

import fr.quanevia.AppStart
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.repository.UserRepository2
import backend.ChatRoutes
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * A message written in a live chat room shows in the room as sent, and the backend holds it under the writer's name;
 * what another member wrote shows when the room opens, and what she writes while it is open comes in over its socket.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Runs the room until its list shows [text] (or 10 s pass); whether it shows. */
    private fun ChatActivity.shows(text: String): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        val shown = { views(findViewById(R.id.chat_messages)).any { it is TextView && it.text.toString() == text } }
        while (!shown() && System.currentTimeMillis() < deadline) {
            shadowOf(mainLooper).idle()
            Thread.sleep(20)
            window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        }
        return shown()
    }

    @Test
    fun aMessageSentInALiveChatShowsInItAndIsHeld() {
        val session = ContentScreenSession()
        // The member's own profile, as the app keeps it once signed in.
        runBlocking { getKoin().get<UserRepository2>().fetchCurrentUser() }
        // The room holds a message already: once it shows, the room has loaded (before that, a send finds no chat to post to).
        val nina = session.member("Nina")
        synchronized(ChatRoutes.chats) { ChatRoutes.chats.getOrPut("room-twins") { ChatRoutes.Chat("room-twins") } }
            .messages += ChatRoutes.Message("m-1", nina.uuid, "Bienvenue", LocalBackend.store.now() - 60)
        val intent = session.started { ChatActivity.start(it, "room-twins", "test") }
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        assertTrue("the room loads", activity.shows("Bienvenue"))

        activity.findViewById<EditText>(R.id.chat_input).setText("Bonjour les mamans")
        activity.findViewById<View>(R.id.chat_send).performClick()
        assertTrue("the message shows in the room", activity.shows("Bonjour les mamans"))
        activity.window.decorView.requestLayout()
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "live_chat.png")
        assertRows(activity.findViewById(R.id.chat_messages), 2)
        assertShown(views(activity.findViewById(R.id.chat_messages)).first { it is TextView && it.text.toString() == "Bonjour les mamans" })
        val held = synchronized(ChatRoutes.chats) { ChatRoutes.chats["room-twins"]!!.messages.map { it.userId to it.content } }
        assertEquals(session.user.uuid to "Bonjour les mamans", held.last())
    }

    @Test
    fun whatAnotherMemberWritesShowsInTheOpenRoom() {
        val session = ContentScreenSession()
        runBlocking { getKoin().get<UserRepository2>().fetchCurrentUser() }
        val nina = session.member("Nina")
        val ninaToken = synchronized(LocalBackend.store) { LocalBackend.store.newSession(nina) }
        fun ninaWrites(text: String) = (URL("${session.origin}/api/v2_7/chats/room-newborns/messages?user_id=${nina.uuid}&auth_token=$ninaToken")
            .openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"message":{"body":"$text"}}""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        ninaWrites("Qui vient au parc ?")
        val intent = session.started { ChatActivity.start(it, "room-newborns", "test") }
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        assertTrue("what she wrote before shows when the room opens", activity.shows("Qui vient au parc ?"))
        ninaWrites("Moi, a 16h")
        assertTrue("what she writes while it is open shows in it", activity.shows("Moi, a 16h"))
    }
}
