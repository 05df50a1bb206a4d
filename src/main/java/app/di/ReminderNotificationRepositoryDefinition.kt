/*
 * Binds ReminderNotificationRepository to its implementation, which is handed the
 * ReminderNotificationDao from the Koin scope.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import app.reminder.repository.ReminderNotificationRepository
import app.reminder.repository.ReminderNotificationRepositoryImpl
import reminder.dao.ReminderNotificationDao
import org.koin.core.scope.Scope as KoinScope

internal object ReminderNotificationRepositoryDefinition :
    Lambda<ReminderNotificationRepository>(2),
    (KoinScope, ParametersHolder) -> ReminderNotificationRepository {
    /**
     * Takes only the DAO. scope.get with a null qualifier and null parameters picks the default
     * DAO definition and throws if none exists.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): ReminderNotificationRepository =
        ReminderNotificationRepositoryImpl(
            scope.get(ReminderNotificationDao::class, null, null),
        )
}
