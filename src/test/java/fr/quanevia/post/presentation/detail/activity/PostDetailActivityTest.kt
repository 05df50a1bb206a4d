/*
 * Exercises the post detail screen against the local backend. Each test seeds posts, comments or
 * reactions in LocalBackend.store under its lock, opens PostDetailActivity from the intent
 * PostDetailActivity.start gives, and waits for texts with ComposeTexts.await. Taps on the author,
 * a hashtag, send and like are checked through the next started activity or the store's contents.
 * One test skips the screen and takes PostDetailViewModel from Koin to compare the item it was
 * given with the post after a vote.
 */
package fr.quanevia.post.presentation.detail.activity

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.post.PostDetailParams
import app.post.PostDetailViewModel
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertShown
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.feed.FeedScreens
import fr.quanevia.feed.presentation.tag.activity.FeedTagActivity
import fr.quanevia.models.PostSurvey
import fr.quanevia.models.PostSurveyProposition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A post opened by its id (as a deep link opens it) shows its text and its comments from the backend;
 * a comment typed and sent shows under it and the backend holds it; a tap on its like is her reaction.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostDetailActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aPostShowsItsCommentsAndTakesANewOne() {
        val session = ContentScreenSession()
        val author = session.member("Chloe")
        val store = LocalBackend.store
        val postId = synchronized(store) {
            // The post is backdated by 120 and its comment by 60, so the comment is the newer of
            // the two.
            val post = BackendStore.Post(store.newId(), author.uuid, "Which pram do you use in town?", store.now() - 120)
            store.posts[post.id] = post
            val comment = BackendStore.Comment(store.newId(), post.id, null, author.uuid, "A light one that folds", store.now() - 60)
            store.comments[comment.id] = comment
            post.id
        }
        val intent = session.started { PostDetailActivity.start(it, postId, "feed", null, false, null) }
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()

        // Waits until both the post's text and the comment's text show in the window's tree.
        val texts = ComposeTexts.await({ listOf(activity.window.decorView) }, "Which pram do you use in town?", "A light one that folds")
        assertTrue(texts.toString(), texts.any { it.contains("Which pram do you use in town?") })
        assertTrue(texts.toString(), texts.any { it.contains("A light one that folds") })
        // The comment's row: her name, text and time side by side or stacked, not piled.
        AppStart.screenshot(AppStart.show(activity).window.decorView, "post_comments.png")
        val row = activity.findViewById<View>(R.id.post_reacts_text_second)
        assertShown(row, activity.findViewById(R.id.post_reacts_footer_text), activity.findViewById(R.id.post_reacts_count_text))

        activity.findViewById<EditText>(R.id.postDetailCommentInput).setText("We use a cabin pram")
        activity.findViewById<android.view.View>(R.id.postDetailSend).performClick()

        val after = ComposeTexts.await({ listOf(activity.window.decorView) }, "We use a cabin pram")
        assertTrue(after.toString(), after.any { it.contains("We use a cabin pram") })
        // Only comments on this post by the signed-in user count, and exactly one must hold the
        // typed text, so a second copy would fail.
        val held = synchronized(store) { store.comments.values.filter { it.postId == postId && it.authorId == session.user.uuid }.map { it.text } }
        assertEquals(listOf("We use a cabin pram"), held)
    }

    /** A tap on the post's author (her name in its header) opens her profile. */
    @Test
    fun aTapOnThePostsAuthorOpensHerProfile() {
        val session = ContentScreenSession()
        val author = session.member("Chloe")
        val store = LocalBackend.store
        val postId = synchronized(store) {
            BackendStore.Post(store.newId(), author.uuid, "Which pram do you use in town?", store.now()).also { store.posts[it.id] = it }.id
        }
        val intent = session.started { PostDetailActivity.start(it, postId, "feed", null, false, null) }
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        ComposeTexts.await({ listOf(activity.window.decorView) }, "Which pram do you use in town?")

        // tagFirstText is the header's author name the test's doc speaks of.
        activity.findViewById<View>(app.res.ViewIds.tagFirstText).performClick()
        val opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(fr.quanevia.profile.presentation.profile.ui.ProfileActivity::class.java.name, opened?.component?.className)
        // The profile gets the author's uuid under the key "fr.quanevia.USER_ID_EXTRA".
        assertEquals(author.uuid, opened.getStringExtra("fr.quanevia.USER_ID_EXTRA"))
    }

    /** A tap on a hashtag of the post's text opens that tag's feed, titled with one '#', which lists the post. */
    @Test
    fun aTapOnAHashtagOpensItsFeed() {
        val session = ContentScreenSession()
        val store = LocalBackend.store
        val postId = synchronized(store) {
            BackendStore.Post(store.newId(), session.member("Chloe").uuid, "Which pram do you use in town? #strollers", store.now()).also { store.posts[it.id] = it }.id
        }
        val intent = session.started { PostDetailActivity.start(it, postId, "feed", null, false, null) }
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        ComposeTexts.await({ listOf(activity.window.decorView) }, "#strollers")
        AppStart.show(activity)

        // Her finger on the hashtag: a touch down and up over it.
        val text = views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.contains("#strollers") }
        // Three characters into "#strollers" lands on its 't', inside the tag rather than on its
        // edge.
        val at = text.text.indexOf("#strollers") + 3
        // x is the text's left padding plus that character's horizontal position in the layout.
        val x = text.totalPaddingLeft + text.layout.getPrimaryHorizontal(at)
        // y is 2 px above the baseline of that character's line, so the touch falls on the glyphs.
        val y = text.totalPaddingTop + text.layout.getLineBaseline(text.layout.getLineForOffset(at)) - 2f
        // A down then an up at the same point make a tap for the text's own touch handling.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        // Started intents are drained until the FeedTagActivity one; first() throws if none was
        // started.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == FeedTagActivity::class.java.name }
        val feed = Robolectric.buildActivity(FeedTagActivity::class.java, opened).setup().get()
        // The title must carry exactly one '#'.
        assertEquals("#strollers", feed.findViewById<TextView>(R.id.tagTitle).text.toString())
        assertTrue(FeedScreens.awaitText(feed, "Which pram do you use in town?").any { it.contains("Which pram do you use in town?") })
    }

    /** Scrolled to the end of a post with no comment yet, then commented on: a comment posted after hers shows when she scrolls down again. */
    @Test
    fun aLaterCommentShowsWhenSheScrollsDownAgain() {
        val session = ContentScreenSession()
        val author = session.member("Chloe")
        val store = LocalBackend.store
        val postId = synchronized(store) {
            // Forty lines make the post taller than the screen, so the list has somewhere to
            // scroll.
            BackendStore.Post(store.newId(), author.uuid, (1..40).joinToString("\n") { "Day $it of our first month" }, store.now()).also { store.posts[it.id] = it }.id
        }
        val intent = session.started { PostDetailActivity.start(it, postId, "feed", null, false, null) }
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        ComposeTexts.await({ listOf(activity.window.decorView) }, "Day 1 of our first month")
        val list = AppStart.show(activity).findViewById<RecyclerView>(R.id.postDetailList)
        // 10_000 px is far beyond the content, so the list ends up at its bottom.
        list.scrollBy(0, 10_000)

        activity.findViewById<EditText>(R.id.postDetailCommentInput).setText("We use a cabin pram")
        activity.findViewById<View>(R.id.postDetailSend).performClick()
        ComposeTexts.await({ listOf(activity.window.decorView) }, "We use a cabin pram")
        // The later comment goes straight into the store, as another member would post it; the
        // screen is not told of it.
        synchronized(store) {
            BackendStore.Comment(store.newId(), postId, null, author.uuid, "A light one that folds", store.now()).also { store.comments[it.id] = it }
        }
        // Up 300 px and back down to the end; the test expects this return to the bottom to bring
        // in the later comment.
        list.scrollBy(0, -300)
        list.scrollBy(0, 10_000)

        // Each poll first jumps to the last item, so it reads the list's end as it is after any
        // reload.
        val later = ComposeTexts.await({ list.scrollToPosition(list.adapter!!.itemCount - 1); listOf(activity.window.decorView) }, "A light one that folds")
        assertTrue(later.toString(), later.any { it.contains("A light one that folds") })
    }

    /** Her vote on the post's survey is a new state of the post: the post first shown keeps its counts. */
    @Test
    fun aSurveyVoteIsANewStateOfThePost() {
        // The session is started only for its setup; the view model is built from the item alone.
        ContentScreenSession()
        val survey = PostSurvey("s1", "Pram or sling?", null, listOf(PostSurveyProposition("p1", "Pram"), PostSurveyProposition("p2", "Sling")))
        // The item's id names no post in the store.
        val item = FeedItem.Item(id = "no-such-post", itemType = FeedItem.ItemType.POST, postSurvey = survey, trackableData = TrackableDataEntity("no-such-post"))
        val viewModel = GlobalContext.get().get<PostDetailViewModel> { parametersOf(PostDetailParams(item, null, null, null)) }
        viewModel.voteSurvey("s1", "p1")
        val votes = { i: FeedItem.Item? -> i!!.postSurvey!!.propositions!!.map { it.votes } }
        // The item first passed keeps [0, 0] while the current post reads [1, 0]: the vote for p1
        // gives a new item instead of changing the one given.
        assertEquals(listOf(listOf(0, 0), listOf(1, 0)), listOf(votes(item), votes(viewModel.getCurrentPost())))
    }

    /**
     * Every view in the tree, the root first, then each child's subtree in order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aTapOnLikeIsHerReactionInTheBackendsCount() {
        val session = ContentScreenSession()
        val author = session.member("Chloe")
        val store = LocalBackend.store
        val postId = synchronized(store) {
            val post = BackendStore.Post(store.newId(), author.uuid, "She walked today!", store.now() - 120)
            store.posts[post.id] = post
            // Manon's hug makes the count 1 before she taps anything.
            store.react(post.id, session.member("Manon").uuid, "hug")
            post.id
        }
        val intent = session.started { PostDetailActivity.start(it, postId, "feed", null, false, null) }
        val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        // count gives a lookup that ComposeTexts.await re-runs on each poll; listOfNotNull yields
        // an empty list while the reacts view is absent.
        val count = { a: PostDetailActivity -> { listOfNotNull(a.findViewById<View>(R.id.reacts)) } }
        assertEquals(listOf("1"), ComposeTexts.await(count(activity), "1"))

        activity.findViewById<View>(R.id.like).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // The store is polled directly, without idling the looper, until her reaction appears or
        // 10 s pass.
        while (synchronized(store) { store.reactions[postId]?.get(session.user.uuid) } == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Her tap is stored as "like", keyed by the post and then by her uuid.
        assertEquals("like", synchronized(store) { store.reactions[postId]?.get(session.user.uuid) })

        // Opened again, the post shows the count the backend now gives: Manon's hug and her like.
        val again = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
        assertEquals(listOf("2"), ComposeTexts.await(count(again), "2"))
    }
}
