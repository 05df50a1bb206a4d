/*
 * Drives the messaging screens end to end under Robolectric against the in-process backend. The
 * repository creates a conversation between the signed-in member and a second member. The member's
 * inbox fragment is hosted in a bare activity, a tap on the row starts the conversation screen,
 * and text typed into its keyboard is sent. Each test then checks what the screen shows and what
 * the backend or the realtime database recorded. inboxWithCamille must run first: it yields the
 * activity, row and conversation id that answerCamille and every later check rely on. Koin is
 * stopped after each test so the next one starts from a fresh graph.
 */
package fr.quanevia.messaging.presentation.conversation

import fr.quanevia.AppStart
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.debug.RemoteConfigRepository
import com.google.gson.JsonArray
import app.messaging.firebase.ConversationRepository
import app.repository.UserRepository2
import app.resources.ResourceIds
import app.resources.ViewIds
import backend.BackendStore
import backend.LocalBackend
import backend.MessagingRoutes
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import fr.quanevia.common.view.KeyboardView
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.data.model.Participant
import fr.quanevia.messaging.presentation.conversationlist.ConversationListFragment
import fr.quanevia.report.presentation.activity.ReportBottomDialog
import fr.quanevia.utils.FirebaseDatabases
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A member opens a conversation from her inbox's list and answers: her message shows in it and is held for both members. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationActivityTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Flattens a view tree depth-first, each parent before its children, so lookups by text or
     * type scan every descendant, hidden ones included.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Polls done for up to 10 seconds. Each pass runs the main looper's pending tasks, sleeps 20
     * ms so backend and database threads can answer, then measures and lays the window out at 1080
     * by 1920 so isShown and sizes reflect the newest views. It returns the last check instead of
     * throwing, so callers either wrap it in assertTrue or let a timeout fall through to a later
     * assert.
     */
    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            activity.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        }
        return done()
    }

    /**
     * True only for a shown TextView whose text matches exactly; a substring does not count.
     */
    private fun shown(activity: Activity, text: String) =
        views(activity.window.decorView).any { it is TextView && it.isShown && it.text.toString() == text }

    /** Camille wrote to Lea first: their conversation and Lea's summary of it, listed in her inbox (its host, Camille's row, the conversation's id). */
    private fun inboxWithCamille(session: ContentScreenSession, camille: BackendStore.User): Triple<FragmentActivity, View, String> {
        // Set from the observer's callback once the repository has the conversation between the
        // two participants; it stays null until then.
        var conversationId: String? = null
        ConversationRepository.observeConversation(Participant(camille.uuid, "Camille", "camille", null),
            Participant(session.user.uuid, "Lea", null, null), { c, _ -> conversationId = c.id }, null)
        // A bare activity whose main looper until can drain, which is what lets the observer's
        // callback arrive.
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(until(list) { conversationId != null })
        // Writes the summary under the signed-in member's id, with the other member as last author
        // and an extra name entry, which is what her inbox row reads.
        ConversationRepository.updateConversationFor(conversationId, session.user.uuid,
            Conversation(conversationId).apply { content = "Coucou Lea"; lastAuthorId = camille.uuid }.toUpdate() + mapOf("name" to "Camille"))

        // commitNow attaches the list fragment synchronously, so its views exist before the first
        // poll.
        list.supportFragmentManager.beginTransaction().add(android.R.id.content, ConversationListFragment()).commitNow()
        assertTrue("the inbox lists Camille", until(list) { shown(list, "Camille") })
        // The row returned is the first TextView with that exact text; callers climb from it to
        // its clickable parent.
        return Triple(list, views(list.window.decorView).first { it is TextView && it.text.toString() == "Camille" }, conversationId!!)
    }

    /** Lea taps Camille's row and sends "Merci Camille" from the conversation it opens. */
    private fun answerCamille(list: FragmentActivity, row: View): Pair<ConversationActivity, KeyboardView> {
        // The text view has no listener of its own, so this climbs the parents until one has a
        // click listener and taps it. The tap only records the started intent, which the next line
        // builds into a real activity.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val screen = Robolectric.buildActivity(ConversationActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // single fails the test if the screen holds no KeyboardView or more than one.
        val keyboard = views(screen.window.decorView).filterIsInstance<KeyboardView>().single()
        assertTrue("the answer field is shown", until(screen) { keyboard.isShown })
        keyboard.textInput.setText("Merci Camille")
        // Tapping this icon inside the keyboard is what sends the typed text.
        keyboard.findViewById<View>(ViewIds.emoji_bar_right_icon).performClick()
        return screen to keyboard
    }

    @Test
    fun anAnswerSentFromTheInboxShowsInTheConversationAndIsHeldForBothMembers() {
        val session = ContentScreenSession("Lea")
        val camille = BackendStore.User(UUID.randomUUID().toString(), "camille@example.fr", "secret")
            .apply { fields["first_name"] = "Camille"; fields["username"] = "camille" }
        // The other member must be among the backend's users before the conversation is observed.
        // The store is locked because backend threads read it too.
        synchronized(LocalBackend.store) { LocalBackend.store.users[camille.uuid] = camille }
        // The remote config's banned words, served by the backend and fetched as the splash fetches them.
        synchronized(LocalBackend.store) { LocalBackend.store.features.add("front_conversation_banned_words", JsonArray().apply { add("casino") }) }
        // The config, with its banned word, and the current user are both fetched before any
        // screen opens.
        runBlocking { getKoin().get<RemoteConfigRepository>().fetchConfig() }
        runBlocking { getKoin().get<UserRepository2>().fetchCurrentUser() }

        val (list, row, conversationId) = inboxWithCamille(session, camille)
        AppStart.screenshot(list.window.decorView, "inbox_conversations.png")
        assertShown(row)
        val (screen, keyboard) = answerCamille(list, row)

        // Waits for the sent text to appear in the conversation before laying out and taking the
        // screenshot.
        assertTrue("the answer shows in the conversation", until(screen) { shown(screen, "Merci Camille") })
        screen.window.decorView.requestLayout()
        AppStart.show(screen)
        AppStart.screenshot(screen.window.decorView, "conversation.png")
        assertShown(screen.findViewById(ViewIds.keyboard_screen_header), keyboard.textInput,
            views(screen.window.decorView).first { it is TextView && it.text.toString() == "Merci Camille" })
        // Exactly one row in the message list: the answer alone.
        assertRows(screen.findViewById(ViewIds.keyboard_screen_list), 1)
        var held: List<String?> = emptyList()
        // Reads the other member's copy of the conversation, so a match proves the message was
        // stored for the recipient and not only for the sender.
        FirebaseDatabases.addSingleValueListener("conversations/$conversationId/${camille.uuid}/messages", object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { held = snapshot.children.map { it.child("content").getValue(String::class.java) } }
            override fun onCancelled(error: DatabaseError) {}
        })
        // The listener answers asynchronously, so this polls until held fills. If it times out,
        // held stays empty and the next assert fails.
        until(screen) { held.isNotEmpty() }
        assertEquals(listOf("Merci Camille"), held)
        // The backend also recorded a notice for this conversation with the sender as its author.
        assertTrue(synchronized(MessagingRoutes.notices) { MessagingRoutes.notices.any { it.conversationId == conversationId && it.authorId == session.user.uuid } })
    }

    /** After answering Camille, Lea sends her the same long message twice: the repeat is reported as spam on their conversation. */
    @Test
    fun aRepeatedLongMessageIsReportedOnTheConversation() {
        val session = ContentScreenSession("Lea")
        runBlocking { getKoin().get<UserRepository2>().fetchCurrentUser() }
        val (list, row, conversationId) = inboxWithCamille(session, session.member("Camille"))
        val (screen, keyboard) = answerCamille(list, row)
        // The same text, sent twice, is what the test expects to be reported.
        val text = "Tu viens au parc demain avec les enfants"
        fun send() { keyboard.textInput.setText(text); keyboard.findViewById<View>(ViewIds.emoji_bar_right_icon).performClick() }
        send()
        // Sent once the backend holds its notice; a moment later the screen has taken the send's end in.
        assertTrue(until(screen) { synchronized(MessagingRoutes.notices) { MessagingRoutes.notices.any { it.content == text } } })
        Thread.sleep(300)
        shadowOf(screen.mainLooper).idle()
        send()
        // Only reports filed by the sender count; each report is a pair of reporter id and
        // conversation id.
        fun reports() = synchronized(MessagingRoutes.spamReports) { MessagingRoutes.spamReports.filter { it.first == session.user.uuid } }
        assertTrue(until(screen) { reports().isNotEmpty() })
        // Exactly one report, tied to this conversation: the first send triggers none.
        assertEquals(listOf(session.user.uuid to conversationId), reports())
    }

    /** After answering Camille, Lea taps the feel-safe button and its report entry: the report sheet opens on Camille, who stays unblocked. */
    @Test
    fun theFeelSafeSheetsReportEntryOpensTheReportSheetWithoutBlockingTheMember() {
        val session = ContentScreenSession("Lea")
        val camille = session.member("Camille")
        runBlocking { getKoin().get<UserRepository2>().fetchCurrentUser() }
        val (list, row) = inboxWithCamille(session, camille)
        val (screen, _) = answerCamille(list, row)
        // The footer view is the feel-safe button; the wait below also requires it to be shown
        // before it is tapped.
        val feelSafe = screen.findViewById<View>(ViewIds.keyboard_screen_footer)
        assertTrue("the feel-safe button is shown", until(screen) { shown(screen, "Merci Camille") && feelSafe.isShown })
        feelSafe.performClick()
        // The tap opens a dialog. Its entry is found by the report string, then, as with the inbox
        // row, the click goes to the entry's first clickable ancestor.
        val report = views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == screen.getString(ResourceIds.reportUser) }
        generateSequence(report) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        // The sheet is a fragment of the conversation screen, so it is looked up in that
        // activity's fragment manager.
        assertTrue("the report sheet opens", until(screen) { screen.supportFragmentManager.fragments.any { it is ReportBottomDialog } })
        // Opening the report stored no block from the member against the other one.
        assertFalse(synchronized(LocalBackend.store) { LocalBackend.store.blocks[session.user.uuid]?.contains(camille.uuid) == true })
    }
}
