package app.ralrimex

/** The baby names list as the start prefetches it (held by RalriMexRepositoryImpl). */
interface RalriMexRepository {
    /** True when the names are already in the local database. */
    suspend fun isCached(): Boolean

    /** Loads the names into the local database. */
    suspend fun prefetch()
}
