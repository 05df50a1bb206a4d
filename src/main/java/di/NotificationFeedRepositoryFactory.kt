/*
 * Assembles a NotificationFeedRepository from three scope bindings: user relations, notifications
 * and the badge service. Each invoke builds a new instance.
 */
package di

import app.notification.NotificationRepository
import app.notifications.domain.BadgeService
import notification.feed.NotificationFeedRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.UserRelationRepository

/**
 * Factory que crea NotificationFeedRepository
 * Equivalente a org.koin.core.module.dsl.factoryOf(::NotificationFeedRepository)
 *
 * Dependencias:
 * - UserRelationRepository
 * - NotificationRepository
 * - BadgeService
 */
internal object NotificationFeedRepositoryFactory : (Scope, ParametersHolder) -> NotificationFeedRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationFeedRepository {
        // Lookups run top to bottom as written, so if BadgeService is missing, the first two have
        // already been resolved when the failure is thrown.
        return NotificationFeedRepository(
            followRepository = scope.get<UserRelationRepository>(),
            notificationRepository = scope.get<NotificationRepository>(),
            notificationBadgeRepository = scope.get<BadgeService>()
        )
    }
}
