/*
 * Wraps another registration repository, forwarding every call unchanged and keeping no state of
 * its own.
 */
package app.registration2

import sdk.Registration

internal class CachingRegistrationRepository(
    private val localRepository: RegistrationRepository
) : RegistrationRepository {

    override fun getRegistration(): Registration {
        return localRepository.getRegistration()
    }

    override fun isEnabled(): Boolean {
        return localRepository.isEnabled()
    }

    override fun getId(): String {
        return localRepository.getId()
    }

    override fun saveToken(token: String) {
        localRepository.saveToken(token)
    }

    /**
     * Fetches the registration again on each call.
     */
    fun isRegistered(): Boolean {
        return getRegistration().isRegistered()
    }
}
