/*
 * Follows a post from the Feed tab's write button through the create-post screen and its two
 * chooser screens into the local backend, then back out on a fresh Feed tab. Each chooser is built
 * from the intent the create-post activity started, and its result code and result intent are
 * handed back with receiveResult, so the create-post activity carries on as if the chooser had
 * returned. The await helper polls the main looper until a lookup yields a value, and find with
 * findIn searches a view tree depth first for the first view of a type that passes a predicate.
 */
package fr.quanevia.post.presentation.create.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.design.atoms.buttons.ButtonSubject
import fr.quanevia.feed.FeedScreens
import fr.quanevia.main.presentation.activity.MainActivity
import org.junit.After
import fr.quanevia.content.assertShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import fr.quanevia.R

/**
 * From the Feed tab's "Write a post", a post written and sent through the stage chooser and the topic chooser (the topic her text names is offered, she
 * picks it) is held by the backend under its author with that topic, and then shows in the Feed tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreatePostActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aWrittenPostGoesThroughTheChoosersToTheBackendAndTheFeed() {
        // The session supplies the app and the signed-in user whose uuid the stored post is
        // matched against below.
        val session = ContentScreenSession()
        val text = "Our first night at home with the baby"
        // Feed tab, then "Write a post".
        val feed = android.content.Intent(session.app, MainActivity::class.java).putExtra(MainActivity.EXTRA_REDIRECT, "feed")
        val main = Robolectric.buildActivity(MainActivity::class.java, feed).setup().get()
        val write = await { find<TextView>(main.window.decorView) { it.text.toString() == "Write a post" } }
        // The label itself may not take clicks, so the tap goes to the first clickable view going
        // up from it, starting with the label.
        generateSequence<View>(write) { it.parent as? View }.first { it.isClickable }.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CreatePostActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(CreatePostActivity::class.java, intent).setup().get()
        val shadow = shadowOf(activity)
        AppStart.screenshot(AppStart.show(activity).window.decorView, "create_post.png")
        // The four ids are mapped to their views and spread into assertShown's varargs.
        assertShown(*intArrayOf(R.id.createPostClose, R.id.submitButton, R.id.createPostMessage, R.id.createPostMediaPick).map { activity.findViewById<View>(it) }.toTypedArray())

        activity.findViewById<android.widget.EditText>(R.id.createPostMessage).setText(text)
        activity.findViewById<View>(R.id.submitButton).performClick()

        // The stage chooser: she goes on (she has no relative to tick).
        val stagesIntent = shadow.nextStartedActivity
        val stages = Robolectric.buildActivity(CreatePostMaternityStageChooserActivity::class.java, stagesIntent).setup().get()
        // The first Button in the chooser's tree is tapped whatever its label; the test takes it
        // to be the one that goes on.
        find<Button>(stages.window.decorView) { true }!!.performClick()
        shadow.receiveResult(stagesIntent, shadowOf(stages).resultCode, shadowOf(stages).resultIntent)

        // The topic chooser offers the topic her text names; she picks it and goes on.
        val topicsIntent = shadow.nextStartedActivity
        val topics = AppStart.show(Robolectric.buildActivity(CreatePostTopicChooserActivity::class.java, topicsIntent).setup().get())
        // Waits for a ButtonSubject chip that holds a TextView reading exactly "Baby".
        val chip = await { find<ButtonSubject>(topics.window.decorView) { c -> find<TextView>(c) { it.text.toString() == "Baby" } != null } }
        AppStart.screenshot(topics.window.decorView, "create_post_topic_chooser.png")
        val done = topics.findViewById<View>(R.id.actionButton)
        // A zero size would mean the chip or the button was never laid out on screen.
        assertTrue(chip.width > 0 && chip.height > 0 && done.width > 0 && done.height > 0)
        chip.performClick()
        done.performClick()
        shadow.receiveResult(topicsIntent, shadowOf(topics).resultCode, shadowOf(topics).resultIntent)

        // The post is sent in the background, so the store is polled under its lock until a post
        // by this user exists.
        val held = await {
            synchronized(LocalBackend.store) {
                LocalBackend.store.posts.values.firstOrNull { it.authorId == session.user.uuid }
                    ?.let { p -> p.text to p.fields["topic_ids"].orEmpty().split(Regex("[^A-Za-z0-9_-]+")).mapNotNull { LocalBackend.store.topics[it]?.name } }
            }
        }
        // The stored text and exactly one topic, "Baby".
        assertEquals(text to listOf("Baby"), held)

        // A new MainActivity on the Feed tab has to load the post from the backend to show it.
        val after = Robolectric.buildActivity(MainActivity::class.java, feed).setup().get()
        val shown = FeedScreens.awaitText(after, text)
        assertTrue(shown.toString(), shown.any { it.contains(text) })
    }

    /**
     * Polls get for up to 10_000 ms, running the main looper's tasks due in the next 20 ms of its
     * clock before each retry; on timeout the !! throws.
     */
    private fun <T> await(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        var found = get()
        while (found == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
            found = get()
        }
        return found!!
    }

    /**
     * reified lets callers write find<Button>(...) while the recursion passes the Class along.
     */
    private inline fun <reified T : View> find(v: View, noinline match: (T) -> Boolean): T? = findIn(v, T::class.java, match)

    /**
     * The view itself is checked first, then its children in order, and the first match wins, so a
     * matching ViewGroup comes before anything inside it.
     */
    private fun <T : View> findIn(v: View, type: Class<T>, match: (T) -> Boolean): T? =
        (if (type.isInstance(v)) type.cast(v).takeIf(match) else null)
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findIn(g.getChildAt(it), type, match) } }
}
