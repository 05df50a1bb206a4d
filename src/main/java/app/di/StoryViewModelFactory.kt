/*
 * Builds a StoryPagerViewModel for Koin from the caller's StoryParams, the tracking and story use
 * cases, both impression trackers and the Android application.
 */
package app.di

import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import fr.quanevia.story.presentation.model.StoryParams
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.story.domain.StoryUseCase
import app.story.presentation.StoryPagerViewModel
import tracking.ImpressionTracker2
import tracking.ImpressionTracker

/**
 * Koin definition that builds a [StoryPagerViewModel] from the scope and the passed [StoryParams].
 */
internal object StoryViewModelFactory : (Scope, ParametersHolder) -> StoryPagerViewModel {
    override fun invoke(parametersOf: Scope, params: ParametersHolder): StoryPagerViewModel =
        with(parametersOf) {
            // This is looked up before StoryParams is read, so a missing TrueUserTrackingUseCase
            // is reported first even when no StoryParams was passed.
            val trueUserTracking = get<TrueUserTrackingUseCase>( null, null)
            // ImpressionTracker and ImpressionTracker2 are distinct types, and each resolves from
            // its own definition.
            StoryPagerViewModel(params.get<StoryParams>(), trueUserTracking, get<StoryUseCase>( null, null), get<ImpressionTracker>( null, null), get<ImpressionTracker2>( null, null), androidApplication())
        }
}
