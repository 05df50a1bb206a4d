package app.di

import org.koin.core.scope.Scope
import todolist.dao.PregnancyTodoListTaskDao
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppDatabase

/**
 * The PregnancyTodoListTaskDao returned is whatever DatabaseModule.providePregnancyTodoListTaskDao
 * gives for the AppDatabase in the scope.
 */
val PregnancyTodoListTaskDaoProvider: Function2<Scope, ParametersHolder, PregnancyTodoListTaskDao> = { scope, _ ->
    ((DatabaseModule.providePregnancyTodoListTaskDao(scope.get(AppDatabase::class, null, null) as AppDatabase)))
}
