/*
 * Seeds the local backend store with a member, Camille, and a block from the session's user to
 * her, loads the current user through the repository, and then opens the blocked members screen.
 * It polls the main looper until Camille's name is bound, checks the list rows and the unblock
 * button, clicks the button in her row, and polls the store until the block is gone. Every read
 * and write of LocalBackend.store holds that object's monitor. Koin is stopped after each test so
 * the next session starts from scratch.
 */
package fr.quanevia.profile.presentation.block.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.repository.UserRepository2
import app.resources.ViewIds
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import fr.quanevia.views.EndlessRecyclerView
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The blocked members list shows whom the member blocked; unblocking one there lifts the block on the backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MomsBlockedActivityTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Flattens the tree depth-first: the view itself, then each child's subtree in index order, so
     * a plain View yields a one-element list.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    // Measured as the window measures it (an unspecified height leaves the list, which fills the rest, 0 px high).
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    /**
     * Each pass idles the main looper, sleeps 20 ms and lays the decor view out at 1080x1920 so
     * the list binds rows; it gives up after 10 s and returns the final done(), so false means a
     * timeout.
     */
    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            activity.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        }
        return done()
    }

    @Test
    fun unblockingAMemberFromTheListLiftsTheBlock() {
        val session = ContentScreenSession()
        val camille = BackendStore.User(UUID.randomUUID().toString(), "camille@example.fr", "secret")
            .apply { fields["first_name"] = "Camille"; fields["username"] = "camille" }
        // This is re-evaluated on each call, and it is true only while the user's block set exists
        // and holds Camille's uuid.
        val blocked = { synchronized(LocalBackend.store) { LocalBackend.store.blocks[session.user.uuid]?.contains(camille.uuid) == true } }
        synchronized(LocalBackend.store) {
            LocalBackend.store.users[camille.uuid] = camille
            // getOrPut creates the user's set when she has blocked no one yet; the LinkedHashSet
            // keeps insertion order.
            LocalBackend.store.blocks.getOrPut(session.user.uuid) { LinkedHashSet() }.add(camille.uuid)
        }
        // The member's own profile, as the app keeps it once signed in.
        runBlocking { getKoin().get<UserRepository2>().fetchCurrentUser() }

        val activity = Robolectric.buildActivity(MomsBlockedActivity::class.java).setup().get()
        // This matches a TextView whose text is exactly "Camille" and stays null until her row is
        // bound.
        val name = { views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == "Camille" } }
        assertTrue("Camille is listed", until(activity) { name() != null })
        AppStart.screenshot(activity.window.decorView, "blocked_members.png")
        assertRows(activity.findViewById<EndlessRecyclerView>(fr.quanevia.R.id.recyclerView))
        assertShown(name()!!, activity.findViewById(ViewIds.item_list_button))
        // Climbs from the name's view through its parents, and the nearest ancestor holding an
        // item_list_button supplies the button, so the click lands in Camille's row rather than on
        // the first such button in the window; firstNotNullOf throws if no ancestor has one.
        generateSequence(name()) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(ViewIds.item_list_button) }.performClick()
        // The result is ignored here because the assertion below reports the failure.
        until(activity) { !blocked() }
        assertFalse(blocked())
    }
}
