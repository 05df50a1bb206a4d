/*
 * Turns the stored ThemeMode into AppCompatDelegate's app-wide default night mode. DEVICE maps to
 * following the system setting, LIGHT forces night mode off, and DARK forces it on.
 */
package app.settings2

import androidx.appcompat.app.AppCompatDelegate
import app.settings.model.ThemeMode

class ThemeController(private val settingsUseCase: SettingsUseCase) {
    fun applyTheme() {
        when (settingsUseCase.darkMode) {
            ThemeMode.DEVICE -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            ThemeMode.LIGHT -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            ThemeMode.DARK -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }
}
