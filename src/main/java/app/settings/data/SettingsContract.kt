package app.settings.data

import app.settings.model.Country
import app.settings.model.ThemeMode

/** The app settings kept on the device (held by app.settings.SettingsStore over AppPreferences). */
interface SettingsContract {
    fun getThemeMode(): ThemeMode
    fun setThemeMode(type: ThemeMode)
    fun getArticleFontSize(): Int
    fun setArticleFontSize(size: Int)
    suspend fun getCountries(): List<Country>
}
