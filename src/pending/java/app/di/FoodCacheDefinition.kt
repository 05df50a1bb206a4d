/*
 * Provides FoodCache as a FoodCacheImpl over the FoodCacheDao found in the Koin scope.
 */
package app.di

import foodcache.FoodCache
import foodcachedata.FoodCacheImpl
import foodcachelocal.FoodCacheDao
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

internal object FoodCacheDefinition :
    Lambda<FoodCache>(2),
    (KoinScope, ParametersHolder) -> FoodCache {
    /**
     * Each call resolves the DAO through scope.get and returns a new FoodCacheImpl.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): FoodCache =
        FoodCacheImpl(
            scope.get(FoodCacheDao::class, null, null),
        )
}
