package ip

/** The device's public address: fetched once from the backend, then sent along on every call (Remote-IP header). */
interface IpRepository {
    suspend fun fetchIp(): String

    /** Empty until [fetchIp] has succeeded. */
    fun currentIp(): String
}
