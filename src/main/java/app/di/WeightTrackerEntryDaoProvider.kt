package app.di

import fr.quanevia.database.AppDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import weighttracker.WeightTrackerDao

/** The weight tracker's DAO (WeightTracker table) of the AppDatabase in the scope; no DatabaseModule function hands it out. */
val WeightTrackerEntryDaoProvider: Function2<Scope, ParametersHolder, WeightTrackerDao> = { scope, _ ->
    (scope.get(AppDatabase::class, null, null) as AppDatabase).weightTrackerDao
}
