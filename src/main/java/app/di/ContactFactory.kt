package app.di

import app.notification.badge2.NotificationBadgeViewModel
import app.notifications.domain.BadgeService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a [NotificationBadgeViewModel] from the scope.
 */
internal object ContactFactory : (Scope, ParametersHolder) -> NotificationBadgeViewModel {
    /**
     * Ignores params. Resolution fails if the scope has no unqualified BadgeService definition.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): NotificationBadgeViewModel =
        NotificationBadgeViewModel(parametersOf.get<BadgeService>(null, null))
}
