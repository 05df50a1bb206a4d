/*
 * Backs the pregnancy to-do list with a local task table that is seeded from a packaged asset and
 * then edited by the user. seedTasks unzips and decrypts the asset, parses it as JSON grouped by
 * country and week, and rewrites the table. isTodoListLoaded checks both the row count and a
 * version flag in AppPreferences to tell whether that seeding finished. Reads filter by week and
 * the user's country, while writes toggle, add, replace or delete rows by id.
 */
package fr.quanevia.tools.pregnancytodolist.data.repository

import android.app.Application
import app.extensions.FileDecryptor
import app.extensions.ZipExtractor
import app.userdata.UserRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.quanevia.tools.pregnancytodolist.data.dao.PregnancyTodoListTask
import todolist.dao.PregnancyTodoListTaskDao
import fr.quanevia.tools.pregnancytodolist.data.model.PregnancyTodoListDataModel
import fr.quanevia.utils.AppPreferences
import app.pregnancy.todo.PregnancyTodoListRepository
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PregnancyTodoListRepositoryImpl(
    private val application: Application,
    private val taskDao: PregnancyTodoListTaskDao,
    // userRepository used only to determine the user's country code for filtering
    private val userRepository: UserRepository,
) : PregnancyTodoListRepository {
    /**
     * Both checks are needed, because rows can be left over from a seed that stopped before the
     * version flag was set back to 1.
     */
    override suspend fun isTodoListLoaded(): Boolean = taskDao.getCount() > 0 && AppPreferences.getPregnancyTodoTasksTableVersion() == 1

    override suspend fun setTaskDone(id: String, done: Boolean) {
        // The DAO stores the flag as an integer: 1 for done and 0 for not done.
        taskDao.updateDone(id, if (done) 1 else 0)
    }
    override suspend fun seedTasks() {
        val encryptedAssetsStream = application.assets.open("encrypted_pregnancy_tasks")
        val unzippedFile = ZipExtractor.unzipToFile(
            encryptedAssetsStream,
            application.filesDir.absolutePath,
            "pregnancy_tasks"
        )
        // Decryption runs on the IO dispatcher and reads the unzipped file written into filesDir.
        val decryptedFile = withContext(Dispatchers.IO) {
            FileDecryptor.decrypt(
            FileInputStream(unzippedFile),
            application.filesDir.absolutePath,
            "pregnancy_tasks"
        )
        }
        val listType = object : TypeToken<List<PregnancyTodoListDataModel>>() {}.type
        val reader = InputStreamReader(FileInputStream(decryptedFile), Charsets.UTF_8)
        val tasksData: List<PregnancyTodoListDataModel> = Gson().fromJson(reader, listType)

        // Replace all existing tasks
        taskDao.clear()
        // Setting the version to -1 before inserting means a crash mid-seed leaves
        // isTodoListLoaded false, so seeding can run again.
        AppPreferences.setPregnancyTodoTasksTableVersion(-1)

        val entities = mutableListOf<PregnancyTodoListTask>()

        // Flattens the country, week and task levels into one row per task. For example, one
        // country with two weeks of three tasks each gives six unchecked rows tagged with that
        // country.
        tasksData.forEach { tasks ->
            tasks.weeks.forEach { weekTasks ->
                weekTasks.tasks.forEach { taskContent ->
                    entities.add(
                        PregnancyTodoListTask(
                            taskContent.uuid,
                            weekTasks.week,
                            taskContent.text,
                            tasks.countryCode,
                            isChecked = false
                        )
                    )
                }
            }
        }
        taskDao.insertAll(entities)
        AppPreferences.setPregnancyTodoTasksTableVersion(1)
    }

    override suspend fun saveTasks(tasks: List<PregnancyTodoListTask>) {
        taskDao.replaceAll(tasks)
    }

    override suspend fun getTasksForWeek(
        week: Int
    ): List<app.task.TodoTaskDto> {
        val user = userRepository.getUser()
        // With no user or no country code, Locale.US.country ("US") is used.
        val userCountry = user?.countryCode ?: Locale.US.country
        return taskDao.getTasksForWeek(week, userCountry).map { it.mapToEntity() }
    }

    override suspend fun addTask(week: Int, text: String) {
        // Tasks added by the user get a random id and no country code.
        val newTask = PregnancyTodoListTask(
            id = UUID.randomUUID().toString(),
            week = week,
            text = text,
            countryCode = null,
            isChecked = false
        )
        taskDao.insert(newTask)
    }

    override suspend fun deleteTasks(ids: List<String>) {
        taskDao.deleteByIds(ids)
    }

    companion object
}
