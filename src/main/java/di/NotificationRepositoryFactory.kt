/*
 * Supplies the NotificationRepository interface by building a NotificationRepositoryImpl around
 * the NotificationService binding.
 */
package di

import app.notification.NotificationRepositoryImpl
import app.notification.NotificationRepository
import app.notifications.NotificationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea NotificationRepositoryImpl (NotificationRepository)
 * Equivalente a org.koin.core.module.dsl.factoryOf(::NotificationRepositoryImpl)
 *
 * Dependencias:
 * - NotificationService
 */
internal object NotificationRepositoryFactory : (Scope, ParametersHolder) -> NotificationRepository {
    /**
     * The return type is the interface, so callers of invoke only see NotificationRepository. A
     * new implementation is built each time.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationRepository {
        return NotificationRepositoryImpl(
            service = scope.get<NotificationService>()
        )
    }
}
