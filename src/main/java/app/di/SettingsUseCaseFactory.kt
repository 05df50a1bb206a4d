package app.di

import app.debug.CountryCodeRepository
import app.debug.RemoteConfigRepository
import app.settings.data.SettingsContract
import app.settings2.SettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds the [SettingsUseCase] (theme, article font size, country) from the settings store and the repositories. */
internal object SettingsUseCaseFactory : (Scope, ParametersHolder) -> SettingsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsUseCase =
        SettingsUseCase(scope.get<SettingsContract>(), scope.get<CountryCodeRepository>(), scope.get<RemoteConfigRepository>())
}
