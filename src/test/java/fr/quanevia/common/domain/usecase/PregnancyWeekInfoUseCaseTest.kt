/*
 * Starts the tools Koin graph and reads the whole week table through the use case, checking its
 * size and that each entry sits at its own week's index.
 */
package fr.quanevia.common.domain.usecase

import app.resources.DrawableIds
import fr.quanevia.tools.ToolsKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PregnancyWeekInfoUseCaseTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theWeekTable_isReadFromTheShippedAsset_indexedByWeek_upToWeek40() {
        ToolsKoin.start()
        val weeks = ToolsKoin.get<PregnancyWeekInfoUseCase>().getPregnancyWeekInfoList()
        // 41 entries cover weeks 0 to 40, so weeks[n].week equals n.
        assertEquals(41, weeks.size)
        assertEquals(12, weeks[12].week)
        assertEquals(DrawableIds.ic_pregnancy_fruit_week_12, weeks[12].fruitImageResId)
        assertEquals(40, weeks[40].week)
    }
}
