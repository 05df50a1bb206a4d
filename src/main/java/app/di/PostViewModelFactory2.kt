package app.di

import createpost.topicsearch.ClubTargetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the scope dependency is mandatory, and the two trailing arguments use getOrNull.
 */
val PostViewModelFactory2 = { scope: Scope,
                              parametersHolder: ParametersHolder ->
    // The post type and the club are optional parameters
    ClubTargetViewModel(
        scope.get(),
        parametersHolder.getOrNull(),
        parametersHolder.getOrNull()
    )
}
