package app.di

import telbedex.ui.TelbeDexHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds TelbeDexHistoryViewModel from one scope dependency, ignoring parameters.
 */
val LeaderboardViewModelFactory = { scope: Scope,
                                    _: ParametersHolder ->
    TelbeDexHistoryViewModel(
        scope.get()
    )
}
