package app.di

import app.settings2.SettingsUseCase
import app.settings2.ThemeController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds the [ThemeController] that QuaneviaApplication applies at start, from the settings use case. */
internal object ThemeControllerFactory : (Scope, ParametersHolder) -> ThemeController {
    override fun invoke(scope: Scope, params: ParametersHolder): ThemeController =
        ThemeController(scope.get<SettingsUseCase>())
}
