/*
 * Checks that a conversation's deep link opens ConversationActivity naming the other member, and
 * that an answer typed into its KeyboardView shows in the message list, is stored under the other
 * member's copy of the conversation and yields exactly one notice. It also checks that
 * DateUtils.toMessageTimestamp formats a time from earlier today and one from days back. The first
 * test follows a set order. It seeds the conversation through ConversationRepository and waits for
 * the id from its callback. It then routes the link from a plain host activity and builds the
 * screen from the intent the host recorded. Every wait goes through until, which pumps the main
 * looper and lays the window out so that isShown reflects the current content.
 */
package fr.quanevia.business.messaging.ui.conversation

import fr.quanevia.AppStart
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.messaging.firebase.ConversationRepository
import app.resources.ViewIds
import backend.MessagingRoutes
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import fr.quanevia.common.view.KeyboardView
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.QuaneviaApplication
import fr.quanevia.business.OlderStart
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import org.robolectric.annotation.experimental.LazyApplication
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.data.model.Participant
import fr.quanevia.utils.DeeplinkNavigationHelper
import fr.quanevia.utils.FirebaseDatabases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older conversation screen, opened from a message's notification link: it names the other member, and an answer sent shows in it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class ConversationActivityTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Flattens a view tree depth-first, with each parent before its children; a view that is not a
     * ViewGroup gives a one-element list, so a layout holding two text views gives three views.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Polls done for up to 10 seconds. Between checks it advances the main looper's clock by 50
     * ms, sleeps 20 ms so work on other threads can post its results, and re-lays out the window.
     * A timeout returns false rather than throwing, so callers wrap it in assertTrue.
     */
    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            // Zero specs are UNSPECIFIED, so each view takes the size it wants; layout then pins
            // the window to 1080×1920 so that visibility and list rows are up to date.
            activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        }
        // Checked once more after the loop, so a condition met just at the deadline still counts.
        return done()
    }

    /**
     * True only for a TextView whose whole text equals the given text and which is shown, meaning
     * it and all its ancestors are visible; a partial match does not count.
     */
    private fun shown(activity: Activity, text: String) =
        views(activity.window.decorView).any { it is TextView && it.isShown && it.text.toString() == text }

    @Test
    fun theLinkOfAMessageOpensTheConversationWhereAnAnswerShows() {
        // From the app's start, which writes the member's older user row.
        val me = OlderStart.signedIn("Lea").user!!.uid
        val camille = OlderStart.member("Camille")

        // Camille wrote to Lea: their conversation and Lea's summary of it.
        var conversationId: String? = null
        ConversationRepository.observeConversation(Participant(camille.uuid, "Camille", "camille", null),
            Participant(me, "Lea", null, null), { c, _ -> conversationId = c.id }, null)
        // A bare FragmentActivity serves as the host: it supplies a main looper to pump and
        // records the activities started from it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(until(host) { conversationId != null })
        // Merges the conversation's update fields with a name entry and writes them under the
        // signed-in member's id, so the screen has a last message and a name to show.
        ConversationRepository.updateConversationFor(conversationId, me,
            Conversation(conversationId).apply { content = "Coucou Lea"; lastAuthorId = camille.uuid }.toUpdate() + mapOf("name" to "Camille"))

        // The link is routed as coming from a notification; the intent it starts is recorded on
        // the host's shadow rather than launched.
        DeeplinkNavigationHelper.redirect(host, Uri.parse("quanevia://conversation/$conversationId"), "notif")
        // peekNextStartedActivity looks without removing, so nextStartedActivity on the next line
        // still gets the intent.
        assertTrue("the link opens the conversation", until(host) { shadowOf(host).peekNextStartedActivity() != null })
        val screen = Robolectric.buildActivity(ConversationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue("the screen names Camille", until(screen) { shown(screen, "Camille") })

        // single() fails if the screen holds no KeyboardView or more than one.
        val keyboard = views(screen.window.decorView).filterIsInstance<KeyboardView>().single()
        assertTrue("the answer field is shown", until(screen) { keyboard.isShown })
        keyboard.textInput.setText("Merci Camille")
        // The emoji bar's right icon is the send control here.
        keyboard.findViewById<View>(ViewIds.emoji_bar_right_icon).performClick()

        assertTrue("the answer shows in the conversation", until(screen) { shown(screen, "Merci Camille") })
        screen.window.decorView.requestLayout()
        // The window is laid out again and shown before the screenshot, so the image matches what
        // was asserted.
        AppStart.show(screen)
        AppStart.screenshot(screen.window.decorView, "conversation_older.png")
        val answer = views(screen.window.decorView).first { it is TextView && it.text.toString() == "Merci Camille" }
        // The answer, the input field and the title text must all be shown at the same time.
        assertShown(answer, keyboard.textInput, views(screen.window.decorView).first { it is TextView && it.text.toString() == "Camille" })
        // The message list holds exactly one row, the answer sent.
        assertRows(screen.findViewById(fr.quanevia.R.id.messages), 1)
        var held: List<String?> = emptyList()
        // Reads the other member's copy of the messages once and keeps each child's content.
        // onCancelled leaves held empty, so the assertion below then fails.
        FirebaseDatabases.addSingleValueListener("conversations/$conversationId/${camille.uuid}/messages", object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { held = snapshot.children.map { it.child("content").getValue(String::class.java) } }
            override fun onCancelled(error: DatabaseError) {}
        })
        until(screen) { held.isNotEmpty() }
        assertEquals(listOf("Merci Camille"), held)
        // notices is read under its own lock; this waits for a notice from the signed-in member
        // for this conversation.
        assertTrue(until(screen) { synchronized(MessagingRoutes.notices) { MessagingRoutes.notices.any { it.conversationId == conversationId && it.authorId == me } } })
        // One answer, one notice: Camille is notified once.
        Thread.sleep(300)
        // The 300 ms pause above gives a late second notice time to arrive, so a duplicate would
        // make the count 2 and fail.
        assertEquals(1, synchronized(MessagingRoutes.notices) { MessagingRoutes.notices.count { it.conversationId == conversationId && it.authorId == me } })
    }

    /** A message sent two minutes ago (earlier today) shows its time, not "Now". */
    @Test
    fun aMessageFromEarlierTodayShowsItsTime() {
        // Makes the lazily loaded application exist before DateUtils is called.
        RuntimeEnvironment.getApplication()
        val sent = System.currentTimeMillis() - 120_000
        // The expected text uses the same pattern and default locale, e.g. 14:32 for a message
        // sent two minutes before 14:34.
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(sent), DateUtils.toMessageTimestamp(sent))
    }

    /** A message from three days back shows its day and time. */
    @Test
    fun aMessageFromDaysBackShowsItsDay() {
        RuntimeEnvironment.getApplication()
        // 3 × 86,400,000 ms is three days. The expected text is the weekday name plus the time,
        // e.g. "Monday 09:05" in an English locale.
        val sent = System.currentTimeMillis() - 3 * 86_400_000L
        assertEquals(SimpleDateFormat("EEEE HH:mm", Locale.getDefault()).format(sent), DateUtils.toMessageTimestamp(sent))
    }
}
