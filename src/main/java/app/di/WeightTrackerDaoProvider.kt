package app.di

import org.koin.core.scope.Scope
import timelapse.dao.WeightTrackerDao
import app.di2.DatabaseModule
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.database.AppDatabase

/**
 * The WeightTrackerDao returned is whatever DatabaseModule.provideWeightTrackerDao gives for the
 * AppDatabase in the scope.
 */
val WeightTrackerDaoProvider: Function2<Scope, ParametersHolder, WeightTrackerDao> = { scope, _ ->
    ((DatabaseModule.provideWeightTrackerDao(scope.get(AppDatabase::class, null, null) as AppDatabase)))
}
