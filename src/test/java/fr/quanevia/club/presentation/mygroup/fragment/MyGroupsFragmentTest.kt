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
            LocalBackend.store.clubs["c-lyon"] = BackendStore.Club("c-lyon", session.user.uuid, "Mamans de Lyon")
                .apply { members += session.user.uuid }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MyGroupsFragment.newInstance(), "groups").commitNow()

        val shown = ComposeTexts.await(activity, "Mamans de Lyon")
        assertTrue(shown.toString(), shown.any { it.contains("Mamans de Lyon") })
    }

    /** Browsing groups (the explore-groups link) lists the open groups of the backend, not the private ones. */
    @Test
    fun browsingGroupsListsTheOpenGroups() {
        val session = ContentScreenSession()
        val owner = session.member("Ines")
        synchronized(LocalBackend.store) {
            LocalBackend.store.clubs["c-walks"] = BackendStore.Club("c-walks", owner.uuid, "Stroller walks in Lyon").apply { members += owner.uuid }
            LocalBackend.store.clubs["c-twins"] = BackendStore.Club("c-twins", owner.uuid, "Twin mums").apply { members += owner.uuid }
            LocalBackend.store.clubs["c-closed"] = BackendStore.Club("c-closed", owner.uuid, "Closed circle").apply { members += owner.uuid; fields["is_private"] = "true" }
        }
        val link = Intent(session.app, MainActivity::class.java).setData(android.net.Uri.parse("quanevia://explore_groups"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val opened = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        assertEquals(BrowseClubActivity::class.java.name, opened?.component?.className)
        val browse = Robolectric.buildActivity(BrowseClubActivity::class.java, opened).setup().get()

        val shown = ComposeTexts.await({ listOf(browse.window.decorView) }, "Stroller walks in Lyon", "Twin mums")
        AppStart.screenshot(browse.window.decorView, "browse_groups.png")
        assertTrue(shown.toString(), shown.any { it.contains("Stroller walks in Lyon") } && shown.any { it.contains("Twin mums") })
        assertTrue(shown.toString(), shown.none { it.contains("Closed circle") })
    }
}
