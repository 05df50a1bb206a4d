/*
 * Fetches an IP string through IpService and caches it in a companion field that every instance
 * shares.
 */
package app.ipaddress

import app.ipaddress.api.IpService
import ip.IpRepository

class IpAddressRepository(
    private val service: IpService
) : IpRepository {

    companion object {
        private var cachedIp: String = ""
    }

    override suspend fun fetchIp(): String {
        if (cachedIp.isNotEmpty()) return cachedIp
        // Any failure is swallowed and leaves the cache empty, so the next fetchIp call tries the
        // service again.
        try {
            cachedIp = service.fetchIp().ip
        } catch (e: Throwable) {
            // ignore errors
        }
        return cachedIp
    }

    override fun currentIp(): String {
        // Returns an empty string until fetchIp has succeeded once.
        return cachedIp
    }
}
