/*
 * Binds TelbeDexRepository to TelbeDexRepositoryImpl, built around the session DAO resolved from
 * the Koin scope.
 */
package app.di

import telbedex.TelbeDexRepository
import kickcounterdata.TelbeDexRepositoryImpl
import telbedex.TelbeDexSessionDao
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

/**
 * Provides TelbeDexRepository from TelbeDexSessionDao alone; resolution-time parameters
 * never reach the repository.
 */
internal object TelbeDexRepositoryDefinition :
    Lambda<TelbeDexRepository>(2),
    (KoinScope, ParametersHolder) -> TelbeDexRepository {
    /**
     * The DAO lookup is unqualified, so the scope's default TelbeDexSessionDao definition is used.
     * Koin throws if there is none.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): TelbeDexRepository =
        TelbeDexRepositoryImpl(
            scope.get(TelbeDexSessionDao::class, null, null),
        )
}
