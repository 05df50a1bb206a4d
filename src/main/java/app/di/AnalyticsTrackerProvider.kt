package app.di

import home.content.HomeContentRepositoryImpl
import org.koin.core.scope.Scope
import home.pregnant.HomePregnantRepository

/**
 * Provides the [HomePregnantRepository] built from the layout API, the content mapper and analytics.
 */
object AnalyticsTrackerProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> HomePregnantRepository {
    /**
     * Named arguments let each get infer its type from the matching constructor parameter, so all
     * three must be registered.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): HomePregnantRepository {
        return HomeContentRepositoryImpl(
            homeService = scope.get(),
            contentItemMapper = scope.get(),
            analytics = scope.get()
        )
    }
}
