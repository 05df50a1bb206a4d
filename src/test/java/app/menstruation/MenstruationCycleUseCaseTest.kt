package app.menstruation

import backend.CycleRoutes
import backend.LocalBackend
import fr.quanevia.common.model.Resource
import fr.quanevia.content.ContentScreenSession
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner

/** The onboarding's cycle steps, through the app's Koin graph: the server is asked only when the answer differs from the session's cycle. */
@RunWith(RobolectricTestRunner::class)
class MenstruationCycleUseCaseTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun cycleDurationIsSentOnlyWhenItChanges() = runBlocking {
        val session = ContentScreenSession()
        val useCase = KoinPlatform.getKoin().get<MenstruationCycleUseCase>()
        fun held() = synchronized(LocalBackend.store) { CycleRoutes.cycles[session.user.uuid]?.get("total_duration")?.asInt }

        // Her first answer is sent: the backend and her session keep it.
        assertEquals(28, (useCase.observeCycleDuration(28).toList().last() as Resource.Success).data?.menstruationCycleDuration)
        assertEquals(28, held())

        // The same answer again asks nothing of the server (its record, emptied here, stays empty).
        synchronized(LocalBackend.store) { CycleRoutes.cycles.remove(session.user.uuid) }
        val same = useCase.observeCycleDuration(28).toList()
        assertEquals(listOf(28), same.map { (it as Resource.Success).data?.menstruationCycleDuration })
        assertNull(held())

        // Another one is sent.
        val changed = useCase.observeCycleDuration(30).toList()
        assertTrue(changed.first() is Resource.Progress)
        assertEquals(30, (changed.last() as Resource.Success).data?.menstruationCycleDuration)
        assertEquals(30, held())
    }
}
