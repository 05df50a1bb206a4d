package fr.quanevia.post.presentation.create.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.os.Looper
import backend.LocalBackend
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.feed.FeedScreens
import fr.quanevia.main.presentation.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import fr.quanevia.R

/** A post written and sent (through the stage and topic choosers) is held by the backend under its author, and then shows in the Feed tab. */
@RunWith(RobolectricTestRunner::class)
class CreatePostActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aWrittenPostIsPublishedToTheBackendAndShowsInTheFeed() {
        val session = ContentScreenSession()
        val intent = session.started { CreatePostActivity.startFromSource(it, "feed") }
        val activity = Robolectric.buildActivity(CreatePostActivity::class.java, intent).setup().get()
        val shadow = shadowOf(activity)

        activity.findViewById<android.widget.EditText>(R.id.createPostMessage).setText("Our first night at home")
        activity.findViewById<android.view.View>(R.id.submitButton).performClick()
        // The stage chooser, then the topic chooser, answer with no stage and no topic picked.
        val stages = shadow.nextStartedActivity
        shadow.receiveResult(stages, Activity.RESULT_OK, Intent().putExtra("StageSelected", arrayOf<Parcelable>()))
        val topics = shadow.nextStartedActivity
        shadow.receiveResult(topics, Activity.RESULT_OK, Intent().putExtra("TopicsSelected", arrayOf<Parcelable>()))

        val deadline = System.currentTimeMillis() + 10_000
        var held: List<String> = emptyList()
        while (held.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            held = synchronized(LocalBackend.store) {
                LocalBackend.store.posts.values.filter { it.authorId == session.user.uuid }.map { it.text }
            }
            Thread.sleep(20)
        }
        assertEquals(listOf("Our first night at home"), held)

        val feed = Intent(session.app, MainActivity::class.java).putExtra(MainActivity.EXTRA_REDIRECT, "feed")
        val main = Robolectric.buildActivity(MainActivity::class.java, feed).setup().get()
        val shown = FeedScreens.awaitText(main, "Our first night at home")
        assertTrue(shown.toString(), shown.any { it.contains("Our first night at home") })
    }
}
