/*
 * Puts a club in the local store with its owner and the reader as members and one post in its
 * feed, then opens GroupActivity. The test waits for the post's text and checks the header and
 * list views. It then taps the member count and waits for both members' names in the dialog's
 * window.
 */
package fr.quanevia.feed.presentation.club.ui

import androidx.fragment.app.DialogFragment
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A group opens on its feed; its member count opens the members dialog, which lists the group's members. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupActivityTest {
    /**
     * Stops Koin after each test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aGroupShowsItsFeedAndItsMembers() {
        val session = ContentScreenSession()
        // Margot is a second member, created through the session, who will own the club.
        val owner = session.member("Margot")
        val store = LocalBackend.store
        val clubId = synchronized(store) {
            val club = BackendStore.Club(store.newId(), owner.uuid, "Twins in Lyon")
            club.members += owner.uuid
            // Adding the session user makes the reader a member of the club.
            club.members += session.user.uuid
            store.clubs[club.id] = club
            // The post is dated 60 of the store's time units before now.
            val post = BackendStore.Post(store.newId(), owner.uuid, "Meeting at the park on Sunday", store.now() - 60)
            // Setting clubId puts the post in this club's feed.
            post.clubId = club.id
            store.posts[post.id] = post
            // The synchronized block returns the club's id to the code below.
            club.id
        }
        val intent = session.started { GroupActivity.startWithClubId(it, clubId, "group_list") }
        val activity = Robolectric.buildActivity(GroupActivity::class.java, intent).setup().get()

        // ComposeTexts.await is given a function that returns the windows to search, here only the
        // activity's decor view.
        val feed = ComposeTexts.await({ listOf(activity.window.decorView) }, "Meeting at the park on Sunday")
        assertTrue(feed.toString(), feed.any { it.contains("Meeting at the park on Sunday") })
        // show returns the activity, whose window is then captured.
        AppStart.screenshot(AppStart.show(activity).window.decorView, "group.png")
        assertShown(activity.findViewById(R.id.tadoEventMontado), activity.findViewById(R.id.viewSearchNumbers))
        assertRows(activity.findViewById(R.id.videos))

        activity.findViewById<android.view.View>(R.id.viewSearchNumbers).performClick()
        // The dialog has its own window, so the roots to search are the decor views of the dialog
        // fragments' dialogs.
        val members = ComposeTexts.await({
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
        }, "Margot", "Lea")
        // Both the owner and "Lea" must appear; the session user was added as a member above.
        assertTrue(members.toString(), members.any { it.contains("Margot") } && members.any { it.contains("Lea") })
    }
}
