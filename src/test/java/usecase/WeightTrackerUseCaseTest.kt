/*
 * Starts the tools Koin module, resolves the weight tracker use case from it, and checks the use
 * case through its flows. Onboarding shows at first, a saved weight then appears in the list, and
 * clearing the onboarding flag hides onboarding.
 */
package usecase

import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeightTrackerUseCaseTest {

    /**
     * Koin is stopped after each test, so the next ToolsKoin.start does not find a context already
     * started.
     */
    @After
    fun tearDown() = stopKoin()

    /** A weight entered shows in the tracker's list; after the onboarding the tracker opens on its statistics. */
    @Test
    fun enteredWeightShowsInTheList() = runBlocking {
        ToolsKoin.start()
        val useCase = ToolsKoin.get<WeightTrackerUseCase>()
        assertTrue((useCase.showOnboarding().first() as Resource.Success).data!!)

        useCase.saveWeight(WeightTracker(date = 1_700_000_000_000L, weight = 63.4)).first()
        useCase.setOnboardingShown(false)

        assertEquals(listOf(63.4), (useCase.weights().first() as Resource.Success).data!!.map { it.weight })
        assertFalse((useCase.showOnboarding().first() as Resource.Success).data!!)
    }
}
