package fr.quanevia.explore.presentation.activity

import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.ComposeTexts
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExploreActivityTest {

    @After
    fun tearDown() = stopKoin()

    /** The explore page recommends an open group the member is not in. */
    @Test
    fun theExplorePageRecommendsAnOpenGroup() {
        val session = ContentScreenSession()
        val name = "Mamans de mars " + UUID.randomUUID().toString().take(4)
        synchronized(LocalBackend.store) {
            val club = BackendStore.Club(UUID.randomUUID().toString(), UUID.randomUUID().toString(), name)
            club.members += club.ownerId
            LocalBackend.store.clubs[club.id] = club
        }
        val activity = Robolectric.buildActivity(ExploreActivity::class.java, session.started { ExploreActivity.start(it) }).setup().get()

        val texts = ComposeTexts.await(activity, name)
        assertTrue(texts.toString(), texts.any { it.contains(name) })
    }
}
