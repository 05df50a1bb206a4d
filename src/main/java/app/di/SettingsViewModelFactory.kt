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
 * `scope.get<T>()` resolve peer Koin.
 */
object SettingsViewModelFactory : (Scope, ParametersHolder) -> SettingsViewModel {
    /**
     * Six scope.get() calls resolve by parameter type, so each type needs a definition in the scope,
     * or building the view model throws. Application comes from the Android context; parameters
     * are ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SettingsViewModel = SettingsViewModel(
        application = scope.androidApplication(),
        userUseCase = scope.get(),
        settingsUseCase = scope.get(),
        darkModeManager = scope.get(),
        paywallUseCase = scope.get(),
        userSession = scope.get(),
        countryCodeUseCase = scope.get(),
    )
}
