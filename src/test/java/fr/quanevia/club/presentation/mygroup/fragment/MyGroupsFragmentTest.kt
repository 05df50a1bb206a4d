/*
 * Robolectric tests for club screens backed by LocalBackend's store. Each test gets its user from
 * a ContentScreenSession and seeds clubs under the store's lock. The first test hosts
 * MyGroupsFragment directly. The others reach BrowseClubActivity through openBrowsing, which sends
 * MainActivity the explore-groups link and builds whatever activity it starts. The join and create
 * tests then poll until the store or the started intents show the result. tearDown only stops
 * Koin.
 */
package fr.quanevia.club.presentation.mygroup.fragment

import androidx.fragment.app.FragmentActivity
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import fr.quanevia.club.presentation.browse.BrowseClubActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import android.content.Intent
import fr.quanevia.AppStart
import fr.quanevia.main.presentation.activity.MainActivity
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonListItemBinding2
import fr.quanevia.R
import fr.quanevia.club.presentation.create.CreateClubActivity
import fr.quanevia.content.assertShown
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import java.io.File
import org.robolectric.Shadows.shadowOf

/** The groups tab lists the groups the signed-in member belongs to, as the backend holds them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyGroupsFragmentTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theGroupsTabListsTheMembersGroups() {
        val session = ContentScreenSession()
        synchronized(LocalBackend.store) {
            // The session's user both owns and belongs to the club, so it is one of her groups.
            LocalBackend.store.clubs["c-lyon"] = BackendStore.Club("c-lyon", session.user.uuid, "Mamans de Lyon")
                .apply { members += session.user.uuid }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its view exists before the wait starts.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MyGroupsFragment.newInstance(), "groups").commitNow()

        val shown = ComposeTexts.await(activity, "Mamans de Lyon")
        assertTrue(shown.toString(), shown.any { it.contains("Mamans de Lyon") })
    }

    /** Browsing groups (the explore-groups link) lists the open groups of the backend, not the private ones. */
    @Test
    fun browsingGroupsListsTheOpenGroups() {
        val session = ContentScreenSession()
        // Ines owns every browsed club, so the session's user is a member of none of them.
        val owner = session.member("Ines")
        synchronized(LocalBackend.store) {
            LocalBackend.store.clubs["c-walks"] = BackendStore.Club("c-walks", owner.uuid, "Stroller walks in Lyon").apply { members += owner.uuid }
            LocalBackend.store.clubs["c-twins"] = BackendStore.Club("c-twins", owner.uuid, "Twin mums").apply { members += owner.uuid }
            // Marked private through a string field. The test expects it to be absent from the
            // browse list.
            LocalBackend.store.clubs["c-closed"] = BackendStore.Club("c-closed", owner.uuid, "Closed circle").apply { members += owner.uuid; fields["is_private"] = "true" }
        }
        val browse = openBrowsing(session)

        // Waits until both open groups' names are found among the texts.
        val shown = ComposeTexts.await({ listOf(browse.window.decorView) }, "Stroller walks in Lyon", "Twin mums")
        AppStart.screenshot(browse.window.decorView, "browse_groups.png")
        assertTrue(shown.toString(), shown.any { it.contains("Stroller walks in Lyon") } && shown.any { it.contains("Twin mums") })
        assertTrue(shown.toString(), shown.none { it.contains("Closed circle") })
    }

    /** Browsing groups, "Join" on a group she is not in: the backend holds her as its member. */
    @Test
    fun joiningAGroupFromBrowsingMakesHerAMember() {
        val session = ContentScreenSession()
        val owner = session.member("Ines")
        synchronized(LocalBackend.store) {
            LocalBackend.store.clubs["c-walks"] = BackendStore.Club("c-walks", owner.uuid, "Stroller walks in Lyon").apply { members += owner.uuid }
        }
        val browse = openBrowsing(session)
        ComposeTexts.await({ listOf(browse.window.decorView) }, "Stroller walks in Lyon")

        // Depth-first: returns the first TextView whose text equals the group's name exactly, or
        // null.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "Stroller walks in Lyon") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Walks up from that TextView to the view whose parent is the RecyclerView, which is the
        // row item. first throws if no ancestor qualifies.
        val row = generateSequence(find(browse.window.decorView)) { it.parent as? View }.first { it.parent is RecyclerView }
        // Binding the row gives typed access to its action button ("Join").
        ButtonListItemBinding2.bind(row).actionButton.performClick()

        val deadline = System.currentTimeMillis() + 10_000
        // Membership is read from the store under its lock. The poll idles the looper for up to 10
        // s.
        fun joined() = synchronized(LocalBackend.store) { session.user.uuid in LocalBackend.store.clubs.getValue("c-walks").members }
        while (!joined() && System.currentTimeMillis() < deadline) {
            shadowOf(browse.mainLooper).idle()
            Thread.sleep(20)
        }
        assertTrue("she is a member of the group", joined())
    }

    /**
     * From browsing groups, "create": the form's name field spans it and its views stack; with a name and a picture,
     * the group is created on the backend under her and opens.
     */
    @Test
    fun creatingAGroupFromBrowsingOpensIt() {
        val session = ContentScreenSession()
        val browse = openBrowsing(session)
        // The "create" entry is clicked here.
        AppStart.show(browse).findViewById<View>(R.id.videoListFirstImage).performClick()
        val started = shadowOf(browse).nextStartedActivity
        assertEquals(CreateClubActivity::class.java.name, started?.component?.className)
        val form = AppStart.show(Robolectric.buildActivity(CreateClubActivity::class.java, started).setup().get())
        AppStart.screenshot(form.window.decorView, "create_group.png")
        val b = form.binding
        assertShown(b.logo, b.primaryButton, b.avatar, b.header, b.input, b.toggle)
        // Integer arithmetic: a 1080 px root needs an input wider than 810 px.
        assertTrue("the name field spans the form (${b.input.width} of ${b.root.width})", b.input.width > b.root.width * 3 / 4)
        // Stacking order: picture, then name, then toggle.
        assertTrue("the name field is under the picture and over the toggle", b.input.top >= b.avatar.bottom && b.toggle.top >= b.input.bottom)

        b.input.setText("Mums of Nantes")
        b.avatar.performClick()
        // An 8x8 PNG in a temp file stands for the chosen picture.
        val picture = File.createTempFile("group", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Returns RESULT_OK with the file's URI as the result of the intent the avatar click
        // started.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        b.primaryButton.performClick()

        // The group's screen opens (the picker's camera-permission request is passed over).
        val deadline = System.currentTimeMillis() + 10_000
        var opened: Intent? = null
        // Each round re-shows the form and drains started intents until one targets GroupActivity.
        // Intents drained before it, such as the permission request, are dropped. The loop has no
        // sleep.
        while (opened == null && System.currentTimeMillis() < deadline) {
            AppStart.show(form)
            opened = generateSequence { shadowOf(form).nextStartedActivity }.firstOrNull { it.component?.className == GroupActivity::class.java.name }
        }
        assertTrue("the new group opens", opened != null)
        // single() also proves that exactly one club carries the new name.
        val held = synchronized(LocalBackend.store) { LocalBackend.store.clubs.values.single { it.name == "Mums of Nantes" } }
        assertEquals(session.user.uuid, held.ownerId)
    }

    /** Browsing groups, opened by the explore-groups link as MainActivity routes it. */
    private fun openBrowsing(session: ContentScreenSession): BrowseClubActivity {
        // A deep-link intent with no extras. MainActivity is expected to route it to
        // BrowseClubActivity.
        val link = Intent(session.app, MainActivity::class.java).setData(Uri.parse("quanevia://explore_groups"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(BrowseClubActivity::class.java.name, opened?.component?.className)
        // The browse screen is built from the intent MainActivity started, not built directly.
        return Robolectric.buildActivity(BrowseClubActivity::class.java, opened).setup().get()
    }
}
