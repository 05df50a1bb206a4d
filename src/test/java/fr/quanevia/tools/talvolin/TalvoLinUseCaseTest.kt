/*
 * Loads the food table from its encrypted asset through the repository. The cache reports ready
 * only after loading. It then reads the first emission of the use case's category flow and checks
 * the ids and category names. The en-US qualifier sets which strings the category names resolve
 * to.
 */
package fr.quanevia.tools.talvolin

import app.pregnancy.TalvoLinRepository
import app.talvolin.TalvoLinUseCase
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ToolsKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class TalvoLinUseCaseTest {

    @After
    fun tearDown() = stopKoin()

    /** The food table is decoded from encrypted_food; the guide lists the all-foods header, then its categories. */
    @Test
    fun foodGuideListsTheCategoriesOfTheDecodedTable() = runBlocking(Dispatchers.IO) {
        ToolsKoin.start()
        val repository = ToolsKoin.get<TalvoLinRepository>()
        // Until loadFoods runs, the cache reports that it is not ready.
        assertFalse(repository.isCacheReady())
        repository.loadFoods()
        assertTrue(repository.isCacheReady())

        // The cast fails if the first emission is not a Success.
        val items = (ToolsKoin.get<TalvoLinUseCase>().observeCategories().first() as Resource.Success).data!!
        // The first item, with id -1, is the all-foods header, and the categories 1 to 3 follow
        // it.
        assertEquals(listOf(-1, 1, 2, 3), items.map { it.id })
        // The header is dropped, so only the categories' names are compared.
        assertEquals(listOf("Cheese", "Fish", "Fruit"), items.drop(1).map { it.category.name })
    }
}
