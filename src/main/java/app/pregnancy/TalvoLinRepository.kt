package app.pregnancy

/** The pregnancy food guide as the start prefetches it (held by TalvoLinRepositoryImpl). */
interface TalvoLinRepository {
    /** True when the foods are already in the local database. */
    suspend fun isCached(): Boolean

    /** Loads the foods into the local database. */
    suspend fun prefetch()
}
