/*
 * Builds a MainBadgeViewModel for Koin from the unqualified NotificationBadgeSource in the scope,
 * and ignores any passed params.
 */
package app.di

import main.MainBadgeViewModel
import notificationbadge.NotificationBadgeSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a [MainBadgeViewModel] from the scope.
 */
internal object PhotoRepositoryFactory : (Scope, ParametersHolder) -> MainBadgeViewModel {
    /**
     * Resolution fails if the scope lacks that definition.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): MainBadgeViewModel =
        MainBadgeViewModel(parametersOf.get<NotificationBadgeSource>(null, null))
}
