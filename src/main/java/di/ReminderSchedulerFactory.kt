/*
 * Creates a ReminderScheduler from the Application and the reminder notification repository held
 * in the scope.
 */
package di

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.reminder.ReminderScheduler
import app.reminder.repository.ReminderNotificationRepository

/**
 * Factory que crea ReminderScheduler
 * Equivalente a org.koin.core.module.dsl.factoryOf(::ReminderScheduler)
 *
 * Dependencias:
 * - Application
 * - ReminderNotificationRepository
 */
internal object ReminderSchedulerFactory : (Scope, ParametersHolder) -> ReminderScheduler {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReminderScheduler {
        // Application is fetched as an ordinary scope binding, so one must be registered under
        // android.app.Application.
        val application = scope.get<Application>()
        val reminderNotificationRepository = scope.get<ReminderNotificationRepository>()

        // The repository is handed over as reminderRepository, and each call yields a new
        // scheduler.
        return ReminderScheduler(
            application = application,
            reminderRepository = reminderNotificationRepository
        )
    }
}
