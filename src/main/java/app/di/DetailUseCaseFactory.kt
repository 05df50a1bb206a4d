/*
 * Builds an ArticleViewModel, taking one argument from the caller's parameters and every other
 * argument from the Koin scope.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import viewmodel.ArticleViewModel
import app.settings2.ThemeController
import tracking.ImpressionTracker
import tracking.ImpressionTracker2
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase

internal object DetailUseCaseFactory {
    /**
     * articleUrlBuilder, params and settingsUseCase are resolved by the type the constructor
     * declares, and the other arguments name their class. ImpressionTracker and ImpressionTracker2
     * are separate lookups.
     */
    fun create(scope: Scope, params: ParametersHolder) = ArticleViewModel(
        trueUserTrackingUseCase = scope.get(TrueUserTrackingUseCase::class),
        articleUrlBuilder = scope.get(),
        params = params.get(),
        settingsUseCase = scope.get(),
        themeController = scope.get(ThemeController::class),
        impressionTracker = scope.get(ImpressionTracker::class),
        impressionTracker2 = scope.get(ImpressionTracker2::class)
    )
}
