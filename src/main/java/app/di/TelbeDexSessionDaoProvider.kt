package app.di

import app.di2.DatabaseModule
import fr.quanevia.database.AppDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import telbedex.TelbeDexSessionDao

/** The kick-counter sessions DAO of the AppDatabase in the scope (DatabaseModule.provideTelbeDexSessionDao hands it out). */
val TelbeDexSessionDaoProvider: Function2<Scope, ParametersHolder, TelbeDexSessionDao> = { scope, _ ->
    DatabaseModule.provideTelbeDexSessionDao(scope.get(AppDatabase::class, null, null) as AppDatabase)
}
