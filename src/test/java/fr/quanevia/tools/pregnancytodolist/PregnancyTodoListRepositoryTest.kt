/*
 * Checks the pregnancy to-do repository straight from the Koin graph, with no screen. It seeds the
 * tasks, reads week 8, checks one task and adds another, then reads the week again to see that
 * both changes stay. Seeding must come first, because the loaded flag and the week's tasks depend
 * on it.
 */
package fr.quanevia.tools.pregnancytodolist

import app.pregnancy.todo.PregnancyTodoListRepository
import fr.quanevia.tools.ToolsKoin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PregnancyTodoListRepositoryTest {

    @After
    fun tearDown() = stopKoin()

    /** Tasks seeded from the encrypted asset for the user's country (US with no user); a checked and an added task stay. */
    @Test
    fun weekTasksAreSeededCheckedAndAdded() = runBlocking(Dispatchers.IO) {
        // The plain start is enough here, since only the repository is used.
        ToolsKoin.start()
        val repository = ToolsKoin.get<PregnancyTodoListRepository>()
        // Seeding sets the loaded flag that the next line checks.
        repository.seedTasks()
        assertTrue(repository.isTodoListLoaded())

        // Sorting the texts makes the check ignore the order the repository returns them in.
        val week8 = repository.getTasksForWeek(8)
        assertEquals(listOf("Book your first prenatal visit", "Start taking folic acid"), week8.map { it.text }.sorted())
        // The first task is found again by its id, because the order of the list is not fixed.
        repository.setTaskDone(week8.first().id, true)
        repository.addTask(8, "Buy a pregnancy pillow")

        val after = repository.getTasksForWeek(8)
        // The two seeded tasks plus the one added make 3.
        assertEquals(3, after.size)
        assertTrue(after.first { it.id == week8.first().id }.isChecked)
    }
}
