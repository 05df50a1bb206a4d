/*
 * Runs the explore activity against the in-process LocalBackend store and reads its Compose texts
 * to check three things: an open group is recommended, the header's icon closes the page, and a
 * reload drops a removed topic. Each test builds a ContentScreenSession whose started intent
 * launches the activity. Changes to the shared store are made while holding its lock, and Koin is
 * stopped after each test.
 */
package fr.quanevia.explore.presentation.activity

import backend.BackendStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.resources.ViewIds
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.assertApart
import fr.quanevia.explore.presentation.fragment.ExploreFragment
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExploreActivityTest {

    /**
     * Stops Koin after each test, so the next session starts from no running context.
     */
    @After
    fun tearDown() = stopKoin()

    /** The explore page recommends an open group the member is not in. */
    @Test
    fun theExplorePageRecommendsAnOpenGroup() {
        val session = ContentScreenSession()
        // A random suffix keeps the name unique in the shared store, so a club left there by
        // another test cannot satisfy the check.
        val name = "Mamans de mars " + UUID.randomUUID().toString().take(4)
        // The seeding holds the store's lock, as every store access in these tests does.
        synchronized(LocalBackend.store) {
            // The owner is a random id, and only the owner is a member, so the session user is not
            // in this club.
            val club = BackendStore.Club(UUID.randomUUID().toString(), UUID.randomUUID().toString(), name)
            club.members += club.ownerId
            LocalBackend.store.clubs[club.id] = club
            // Her own club, which she owns and belongs to, is seeded for the card check below.
            val mine = BackendStore.Club(UUID.randomUUID().toString(), session.user.uuid, "Nos bébés de mai")
            mine.members += session.user.uuid
            LocalBackend.store.clubs[mine.id] = mine
        }
        // The session's started intent, built from ExploreActivity.start, launches the activity.
        val activity = Robolectric.buildActivity(ExploreActivity::class.java, session.started { ExploreActivity.start(it) }).setup().get()

        val texts = ComposeTexts.await(activity, name)
        // On failure, the message shows every text found.
        assertTrue(texts.toString(), texts.any { it.contains(name) })
        // Her own group's card shows its picture beside its name.
        ComposeTexts.await(activity, "Nos bébés de mai")
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "explore.png")
        // findViewById returns the first card in the view tree.
        val card = activity.findViewById<View>(ViewIds.cardContent)
        assertApart(card.findViewById(ViewIds.cardTextImage), card.findViewById(ViewIds.cardFirstText))
    }

    /** A tap on the header's left icon closes the page. */
    @Test
    fun theHeadersLeftIconClosesThePage() {
        val session = ContentScreenSession()
        val activity = Robolectric.buildActivity(ExploreActivity::class.java, session.started { ExploreActivity.start(it) }).setup().get()
        // Waiting for "Health" ensures the header is composed before its semantics tree is
        // searched.
        ComposeTexts.await(activity, "Health")
        // walk flattens the semantics tree depth-first, with each node before its children.
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        // The compose view's first child is the Compose root, cast here to reach its semantics
        // owner.
        val header = activity.findViewById<ViewGroup>(ViewIds.composeView).getChildAt(0) as ViewRootForTest
        // The unmerged tree keeps the icon's own click node, the first node with OnClick is taken
        // as the left icon, and its action is invoked directly without a touch.
        walk(header.semanticsOwner.unmergedRootSemanticsNode).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        assertTrue("the page closes", activity.isFinishing)
    }

    /** A topic the backend no longer lists leaves the topics row when the recommendations load again. */
    @Test
    fun aTopicGoneFromTheBackendLeavesTheTopicsRow() {
        val session = ContentScreenSession()
        val activity = Robolectric.buildActivity(ExploreActivity::class.java, session.started { ExploreActivity.start(it) }).setup().get()
        ComposeTexts.await(activity, "Health")
        // "Health" is removed from the backend's topics while holding the store's lock.
        synchronized(LocalBackend.store) { LocalBackend.store.topics.values.removeIf { it.name == "Health" } }
        (activity.supportFragmentManager.fragments.single() as ExploreFragment).refresh()
        // The new list is in before the screen draws again, as a quick answer is.
        Thread.sleep(1_000)
        // Polls for up to 5 s, moving the main looper's clock 20 ms each turn, until "Health" is
        // gone.
        val deadline = System.currentTimeMillis() + 5_000
        while ("Health" in ComposeTexts.texts(activity) && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val texts = ComposeTexts.texts(activity)
        assertFalse(texts.toString(), "Health" in texts)
        // "Baby" still showing proves the topics row was reloaded, not just emptied.
        assertTrue(texts.toString(), "Baby" in texts)
    }
}
