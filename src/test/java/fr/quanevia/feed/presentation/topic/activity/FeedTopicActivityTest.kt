/*
 * Links one new post to the store's topic named "Baby", then opens that topic's screen by its id.
 * The test waits until the post's text is shown, then checks that the collapsing header, its
 * secondary button and the list's rows are shown.
 */
package fr.quanevia.feed.presentation.topic.activity

import androidx.recyclerview.widget.RecyclerView
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import fr.quanevia.content.ComposeTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A topic opened by its id shows the posts of its feed from the backend. */
@RunWith(RobolectricTestRunner::class)
class FeedTopicActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTopicShowsItsPosts() {
        val session = ContentScreenSession()
        val author = session.member("Ines")
        val store = LocalBackend.store
        val topicId = synchronized(store) {
            // The store must already hold a topic named "Baby"; otherwise first throws and the
            // test fails here.
            val topic = store.topics.values.first { it.name == "Baby" }
            val post = BackendStore.Post(store.newId(), author.uuid, "First tooth at five months", store.now() - 60)
            // The post's topic_ids field holds the one topic id, which links the post to this
            // topic.
            post.fields["topic_ids"] = topic.id
            store.posts[post.id] = post
            // The synchronized block returns its last expression, so the id leaves the lock as
            // topicId.
            topic.id
        }
        val intent = session.started { FeedTopicActivity.startWithId(it, topicId, "home", null) }
        val activity = Robolectric.buildActivity(FeedTopicActivity::class.java, intent).setup().get()

        // The root is given as a lambda, so it is read again on each try while waiting.
        val texts = ComposeTexts.await({ listOf(activity.window.decorView) }, "First tooth at five months")
        assertTrue(texts.toString(), texts.any { it.contains("First tooth at five months") })
        AppStart.screenshot(activity.window.decorView, "feed-topic.png")
        assertShown(activity.findViewById(R.id.collapsingHeader), activity.findViewById(R.id.collapsingSecondaryButton))
        assertRows(activity.findViewById<RecyclerView>(R.id.collapsingVideoList))
    }
}
