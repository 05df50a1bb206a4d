/*
 * Fetches a PregnancyFoodDao through DatabaseModule, using a database resolved from the Koin
 * scope.
 */
package app.di

import food.PregnancyFoodDao
import app.di2.DatabaseModule
import org.koin.core.scope.Scope

/**
 * Provides the [PregnancyFoodDao] taken from the app database.
 */
object DatabaseDaoProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> PregnancyFoodDao {
    /**
     * Parameters are ignored; the database type is inferred from the parameter of
     * provideLevelModelDao.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): PregnancyFoodDao =
            DatabaseModule.provideLevelModelDao(
                    database = scope.get()
            )
}
