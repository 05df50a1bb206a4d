package app.pregnancy.todo

/** The pregnancy to-do list as the start prefetches it (held by PregnancyTodoListRepositoryImpl). */
interface PregnancyTodoListRepository {
    /** True when the tasks are already in the local database. */
    suspend fun isCached(): Boolean

    /** Seeds the tasks into the local database. */
    suspend fun prefetch()
}
