package app.di

import org.koin.core.scope.Scope
import reminder.dao.ReminderNotificationDao
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppDatabase

/**
 * The ReminderNotificationDao returned is whatever DatabaseModule.provideReminderNotificationDao gives
 * for the AppDatabase in the scope.
 */
val ReminderNotificationDaoProvider: Function2<Scope, ParametersHolder, ReminderNotificationDao> = { scope, _ ->
    ((DatabaseModule.provideReminderNotificationDao(scope.get(AppDatabase::class, null, null) as AppDatabase)))
}
