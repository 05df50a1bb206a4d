package app.di

import fr.quanevia.settings.presentation.SettingsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Explicit Koin factory để wire đủ 7 deps cho [SettingsViewModel]:
 * `(Application, AccountManager, SettingsUseCase, ThemeController,
 * PaywallRepository, UserSession, PremiumStatusUseCase)`.
 *
 * Pattern Koin viewModel: `(Scope, ParametersHolder) -> VM` —
 * `androidApplication()` extract Application từ context Koin,
 * `p1.get<T>()` resolve peer Koin.
 */
object SettingsViewModelFactory : (Scope, ParametersHolder) -> SettingsViewModel {
    /**
     * Six p1.get() calls resolve by parameter type, so each type needs a definition in the scope,
     * or building the view model throws. Application comes from the Android context; p2 is
     * ignored.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): SettingsViewModel = SettingsViewModel(
        application = p1.androidApplication(),
        userUseCase = p1.get(),
        settingsUseCase = p1.get(),
        darkModeManager = p1.get(),
        paywallUseCase = p1.get(),
        userLocaleInfo = p1.get(),
        countryCodeUseCase = p1.get(),
    )
}
