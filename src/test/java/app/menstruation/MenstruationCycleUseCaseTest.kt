package app.menstruation

import android.app.Application
import app.cycle.CycleUpdater
import app.session.UserSession
import app.userdata.UserRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle
import fr.quanevia.utils.AppPreferences
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The onboarding's cycle steps: the server is asked only when the answer differs from the session's cycle. */
@RunWith(RobolectricTestRunner::class)
class MenstruationCycleUseCaseTest {

    @Test
    fun cycleDurationIsSentOnlyWhenItChanges() = runBlocking {
        AppPreferences.init(RuntimeEnvironment.getApplication() as Application)
        val sent = mutableListOf<Int?>()
        val updater = object : CycleUpdater {
            override suspend fun updateMenstruationCycle(
                l: Long?, num: Int?, num2: Int?, num3: Int?
            ): MenstruationCycle = cycle(num).also { sent += num }
        }
        val users = UserRepository().apply { setMenstruationCycle(cycle(28)) }
        val useCase = MenstruationCycleUseCase(updater, UserSession(users))

        val same = useCase.observeCycleDuration(28).toList()
        assertTrue(sent.isEmpty())
        assertEquals(listOf(28), same.map { (it as Resource.Success).data?.menstruationCycleDuration })

        val changed = useCase.observeCycleDuration(30).toList()
        assertEquals(listOf<Int?>(30), sent)
        assertTrue(changed.first() is Resource.Progress)
        assertEquals(30, (changed.last() as Resource.Success).data?.menstruationCycleDuration)
    }

    private fun cycle(duration: Int?) = MenstruationCycle("2024-03-05", duration, null, null, null)
}
