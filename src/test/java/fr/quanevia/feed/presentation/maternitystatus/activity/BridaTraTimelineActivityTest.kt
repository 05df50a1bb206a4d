package fr.quanevia.feed.presentation.maternitystatus.activity

import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.feed.FeedScreens
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The stage timeline, opened on the member's week of pregnancy, shows the posts of the stage's feed from the backend. */
@RunWith(RobolectricTestRunner::class)
class BridaTraTimelineActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theTimelineOfTheStageShowsItsPosts() {
        val session = ContentScreenSession()
        val author = session.member("Ines")
        synchronized(LocalBackend.store) {
            val store = LocalBackend.store
            val post = BackendStore.Post(store.newId(), author.uuid, "Kicks every evening at week 20", store.now())
            store.posts[post.id] = post
        }
        val stage = MaternityStagePregnancyEntity(MaternityStagePregnancyEntity.PregnancyPeriod.CURRENT_WEEKS, 20)
        val intent = session.started { BridaTraTimelineActivity.start(it, listOf(stage), "home", null) }
        val activity = Robolectric.buildActivity(BridaTraTimelineActivity::class.java, intent).setup().get()

        val shown = FeedScreens.awaitText(activity, "Kicks every evening at week 20")
        assertTrue(shown.toString(), shown.any { it.contains("Kicks every evening at week 20") })
    }
}
