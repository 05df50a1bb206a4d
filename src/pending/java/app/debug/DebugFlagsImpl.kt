package app.debug

class DebugFlagsImpl(
    private val debugConfigRepository: DebugConfigRepository
) : ConfigRepository {

    /**
     * Every debug check here returns a fixed value; debugConfigRepository is not read.
     */
    override suspend fun isEnabledByDebug() = true

    override suspend fun isDisabledByDebug() = false

    override suspend fun isSuppressedByDebug() = false
}
