package todolist.dao;

import androidx.room.Transaction;

import fr.quanevia.tools.pregnancytodolist.data.dao.PregnancyTodoListTask;

import java.util.List;

/**
 * The pregnancy to-do list: tasks per week and country, each checked or not.
 */
public interface PregnancyTodoListTaskDao {
    int getCount();

    /** Tasks of the week for the country, and those meant for every country (no country code). */
    List<PregnancyTodoListTask> getTasksForWeek(int week, String countryCode);

    void insert(PregnancyTodoListTask task);

    void insertAll(List<PregnancyTodoListTask> tasks);

    void updateDone(String id, int done);

    /** Removes the tasks of these ids (the to-do screen's edit mode deletes the checked ones). */
    void deleteByIds(List<String> ids);

    void clear();

    /** The list becomes exactly the given tasks. */
    @Transaction
    default void replaceAll(List<PregnancyTodoListTask> tasks) {
        clear();
        insertAll(tasks);
    }
}
