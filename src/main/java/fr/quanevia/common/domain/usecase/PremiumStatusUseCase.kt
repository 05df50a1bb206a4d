/*
 * Forwards each question to CountryCodeRepository as a single call, keeping no state. isCountrySet
 * returns isSupported and isCountryLocked returns isLocalized.
 */
package fr.quanevia.common.domain.usecase

import app.debug.CountryCodeRepository

class PremiumStatusUseCase(
    private val countryCodeRepository: CountryCodeRepository
) {
    fun getCountryCode(): String {
        return countryCodeRepository.getCountryCode()
    }

    fun isCountrySet(): Boolean {
        return countryCodeRepository.isSupported()
    }

    fun isCountryLocked(): Boolean {
        return countryCodeRepository.isLocalized()
    }
}
