/*
 * Seeds a club and one post by the session's user in the local backend, opens the club's
 * GroupActivity, and edits the post through its menu dialog and EditPostActivity. The dialog's
 * Edit option is found by its text, the editor is built from the intent the group started, and
 * after saving the test polls until the editor finishes. It then checks the store's text and that
 * a freshly opened group shows the new text, so the edit has to reach the backend and come back
 * through a reload.
 */
package fr.quanevia.post.presentation.detail.activity

import android.view.View
import android.widget.EditText
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A member edits her own post from its menu in her group's feed: the backend holds the new text, and the feed shows it. */
@RunWith(RobolectricTestRunner::class)
class EditPostActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aMemberEditsHerOwnPostFromItsMenu() {
        val session = ContentScreenSession()
        val store = LocalBackend.store
        val post = synchronized(store) {
            // The club is owned by the user and lists her as a member, and the post's clubId puts
            // it in that club's feed; everything is written under the store's lock.
            val club = BackendStore.Club(store.newId(), session.user.uuid, "Twins in Lyon")
            club.members += session.user.uuid
            store.clubs[club.id] = club
            BackendStore.Post(store.newId(), session.user.uuid, "Meeting at the park on Sunday", store.now() - 60)
                .also { it.clubId = club.id; store.posts[it.id] = it }
        }
        // Opens the group twice, once to edit and once after saving to see what a new load shows.
        fun openGroup() = Robolectric.buildActivity(GroupActivity::class.java,
            session.started { GroupActivity.startWithClubId(it, post.clubId!!, "group_list") }).setup().get()
        val group = openGroup()
        ComposeTexts.await(group, "Meeting at the park on Sunday")

        // Her post's menu, then its "Edit" option: the editor opens on the post's text.
        group.findViewById<View>(R.id.tagThirdImage).performClick()
        val options = ArrayList<View>().also {
            // findViewsWithText fills the list with the views showing the Edit label; single()
            // fails on none or on more than one.
            ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, group.getString(R.string.Label_Edit), View.FIND_VIEWS_WITH_TEXT)
        }
        (options.single().parent as View).performClick()
        val editor = Robolectric.buildActivity(EditPostActivity::class.java, shadowOf(group).nextStartedActivity).setup().get()
        val field = editor.findViewById<EditText>(R.id.editPostEditText)
        assertEquals("Meeting at the park on Sunday", field.text.toString())

        field.setText("Meeting at the park on Saturday")
        editor.findViewById<View>(R.id.saveTextButton).performClick()
        // Saving is asynchronous: the looper is idled until the editor finishes or 10 s pass, and
        // the assertion below reports a timeout.
        val deadline = System.currentTimeMillis() + 10_000
        while (!editor.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(editor.mainLooper).idle()
            Thread.sleep(20)
        }
        assertTrue("the editor closes once saved", editor.isFinishing)
        assertEquals("Meeting at the park on Saturday", synchronized(store) { store.posts[post.id]?.text })

        val shown = ComposeTexts.await(openGroup(), "Meeting at the park on Saturday")
        assertTrue(shown.toString(), shown.any { it.contains("Meeting at the park on Saturday") })
    }
}
