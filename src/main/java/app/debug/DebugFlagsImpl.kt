package app.debug

class DebugFlagsImpl(
    private val debugConfigRepository: RepositoryInterface
) : ConfigRepository {

    /**
     * Every debug check here returns a fixed value; debugConfigRepository is not read. The first
     * (the production backend) is on, the other two (forced ads, forced premium) are off.
     */
    override suspend fun loadProfile(): Any? = true

    override suspend fun refreshProfile(): Any? = false

    override suspend fun clearProfile(): Any? = false
}
