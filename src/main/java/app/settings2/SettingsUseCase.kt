/*
 * Exposes the settings screen's operations over three repositories. Theme mode and article font
 * size are read and written directly on the settings store. Country codes are read and written
 * through cold flows that emit Resource values, and mapErrorsToResource converts their errors into
 * resources. Only observeCountryCodes moves its repository work to Dispatchers.IO;
 * updateCountryCode runs on the dispatcher of whoever collects it.
 */
package app.settings2

import app.debug.CountryCodeRepository
import app.debug.RemoteConfigRepository
import app.extensions.mapErrorsToResource
import app.settings.data.SettingsContract
import app.settings.model.ThemeMode
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SettingsUseCase(
    private val settingsRepository: SettingsContract,
    private val countryCodeRepository: CountryCodeRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) {

    val darkMode: ThemeMode
        get() = settingsRepository.getThemeMode()

    fun observeCountryCodes() =
        flow {
            emit(Resource.Progress())

            val currentCountryCode = countryCodeRepository.getCountryCode()
            val countries = settingsRepository.getCountries()
            // Only the first country whose code equals the stored one is flagged; if none matches,
            // nothing is selected. The flag is set on the list's own elements before the list is
            // emitted.
            countries.find { it.countryCode == currentCountryCode }?.isSelected = true

            emit(Resource.Success(countries))
        }.flowOn(Dispatchers.IO).mapErrorsToResource()

    fun setStoredIndex(index: Int) {
        settingsRepository.setArticleFontSize(index)
    }

    fun updateCountryCode(countryCode: String): Flow<Resource<Unit>> =
        flow {
            countryCodeRepository.setCountryCode(countryCode)
            // The config fetch starts only after the new code has been stored. If either call
            // throws, no success is emitted.
            remoteConfigRepository.fetchConfig()
            emit(Resource.success(Unit))
        }.mapErrorsToResource()

    fun setDarkMode(darkMode: String) {
        // Matching is case-sensitive, so any other string, such as "dark" or an empty string,
        // falls back to LIGHT.
        val mode = when(darkMode) {
            "DEVICE" -> ThemeMode.DEVICE
            "DARK" -> ThemeMode.DARK
            "LIGHT" -> ThemeMode.LIGHT
            else -> ThemeMode.LIGHT
        }
        settingsRepository.setThemeMode(mode)
    }

}
