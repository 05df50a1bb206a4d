package fr.quanevia.club.presentation.mygroup.fragment

import androidx.fragment.app.FragmentActivity
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The groups tab lists the groups the signed-in member belongs to, as the backend holds them. */
@RunWith(RobolectricTestRunner::class)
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
}
