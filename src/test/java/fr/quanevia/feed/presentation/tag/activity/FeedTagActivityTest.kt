/*
 * Seeds two posts from one author, only the first tagged, then opens the tag screen for that tag
 * without its '#'. The test waits until the tagged post's text shows. It then checks that the
 * untagged post is absent, that the tag reads as its own text with a single '#', and that the
 * title, toolbar and list rows are shown.
 */
package fr.quanevia.feed.presentation.tag.activity

import androidx.recyclerview.widget.RecyclerView
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import fr.quanevia.feed.FeedScreens
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A hashtag's feed shows the posts carrying the tag, and not the others; tags read with one '#'. */
@RunWith(RobolectricTestRunner::class)
class FeedTagActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aHashtagShowsThePostsCarryingIt() {
        val session = ContentScreenSession()
        synchronized(LocalBackend.store) {
            val store = LocalBackend.store
            val author = BackendStore.User(UUID.randomUUID().toString(), "ines@example.fr", "secret")
                .apply { fields["first_name"] = "Ines"; store.users[uuid] = this }
            listOf("Our first tooth came at five months", "Sleep schedule at six months").forEachIndexed { i, text ->
                val post = BackendStore.Post(store.newId(), author.uuid, text, store.now() - 60 + i)
                // Tagged as the older post form sends its hashtags: "#firsttooth #teething".
                if (i == 0) post.fields["tags"] = "#firsttooth #teething"
                store.posts[post.id] = post
            }
        }
        // The tag is passed without its '#'.
        val intent = session.started { FeedTagActivity.start(it, "firsttooth") }
        val activity = Robolectric.buildActivity(FeedTagActivity::class.java, intent).setup().get()

        val shown = FeedScreens.awaitText(activity, "came at five months")
        assertTrue(shown.toString(), shown.any { it.contains("came at five months") })
        assertFalse(shown.toString(), shown.any { it.contains("Sleep schedule") })
        // The tags read as the app shows them: one '#' each.
        assertTrue(shown.toString(), shown.contains("#firsttooth"))
        // A doubled '#' would mean the stored '#' got another one put in front of it.
        assertFalse(shown.toString(), shown.any { it.contains("##") })
        AppStart.screenshot(activity.window.decorView, "feed-tag.png")
        assertShown(activity.findViewById(R.id.tagTitle), activity.findViewById(R.id.toolbar))
        assertRows(activity.findViewById<RecyclerView>(R.id.feedFeed))
    }
}
