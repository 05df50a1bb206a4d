/*
 * Runs a kick-counting session through the Koin-provided TelbeDexUseCase: it starts one, sets four
 * kicks and a one-minute length, stops it, and reads it back. Each call returns a flow whose first
 * emission is taken. The casts to Resource.Success fail the test on any other result.
 */
package app.telbedex

import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ToolsKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelbeDexUseCaseTest {

    @After
    fun tearDown() = stopKoin()

    /** A kick session is started, counted and stopped; it is saved and listed in the history. */
    @Test
    fun kickSessionIsSaved() = runBlocking(Dispatchers.IO) {
        ToolsKoin.start()
        val useCase = ToolsKoin.get<TelbeDexUseCase>()
        val session = (useCase.startNewSession().first() as Resource.Success).data!!
        session.nbKick = 4
        // The end is 60,000 ms after the start, which makes a one-minute session.
        session.end = session.start + 60_000
        useCase.stopSession(session).first()

        val last = (useCase.getLastSession().first() as Resource.Success).data!!
        assertEquals(4, last.nbKick)
        // The session list returned by getCurrentSession must hold exactly the saved session's id.
        assertEquals(listOf(session.id), (useCase.getCurrentSession().first() as Resource.Success).data!!.map { it.id })
    }
}
