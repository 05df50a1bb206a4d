/*
 * Keeps the user's country code, decides whether it is in a fixed set of supported countries, and
 * sends a new country to the device, session and user layers. The code is read lazily from
 * AppPreferences or the app default. fetchRegion stores it locally first, then reports it to each
 * remote layer.
 */
package fr.quanevia.common.data.repository

import app.api.UserApi
import app.debug.CountryCodeRepository
import app.debug.DeviceRepository
import app.userdata.UserRepository
import com.google.common.collect.ImmutableMap
import fr.quanevia.common.model.userAppCountry
import fr.quanevia.utils.AppPreferences

class UserCountryRepositoryImpl(
    private val userService: UserApi,
    private val deviceRepository: DeviceRepository,
    private val userRepository: UserRepository
) : CountryCodeRepository {

    /**
     * Cache filled on first read and replaced by setCountryCode.
     */
    private var countryCode: String? = null

    override fun getCountryCode(): String {
        if (countryCode == null) {
            // A saved code wins; otherwise userAppCountry is used and cached.
            countryCode = AppPreferences.countryCode ?: userAppCountry
        }
        return countryCode!!
    }

    override fun isLocalized(): Boolean {
        return !isSupported()
    }

    override fun isSupported(): Boolean {
        // The check is case-sensitive: "FR" or "BE" is supported, but "fr" or "US" is not, and so
        // counts as localized.
        return listOf("FR", "CH", "BE", "RE", "LU", "DZ", "MA", "TN", "GF").contains(getCountryCode())
    }

    override suspend fun fetchRegion(countryCode: String) {
        // The code is stored first, so a failure in a later remote call still leaves the new
        // country saved locally.
        setCountryCode(countryCode)
        deviceRepository.readPreference(countryCode)
        userService.updateSession(
            ImmutableMap.of(
                "country_code",
                countryCode
            )
        )

        // Runs only if the device and session updates above did not throw.
        userRepository.updateCountry(countryCode)
    }

    override fun setCountryCode(newCountryCode: String) {
        countryCode = newCountryCode
        AppPreferences.setCountryCode(newCountryCode)
    }
}
