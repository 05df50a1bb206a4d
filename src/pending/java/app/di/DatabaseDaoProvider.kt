package app.di

import food.PregnancyFoodDao
import app.di2.DatabaseModule
import org.koin.core.scope.Scope

/**
 * Provides the [PregnancyFoodDao] taken from the app database.
 */
object DatabaseDaoProvider : (Scope, fn.a_2) -> PregnancyFoodDao {
    /**
     * The database is resolved by the type provideLevelModelDao expects, and parameters is never
     * read.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): PregnancyFoodDao =
            DatabaseModule.provideLevelModelDao(
                    database = scope.get()
            )
}
