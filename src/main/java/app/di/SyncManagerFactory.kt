/*
 * Supplies CycleUpdater as a MenstruationCycleUpdater built from the MenstruationCycleApi and the
 * UserRepository, resolved in that order. The UserRepository here is the app.userdata type, which
 * several other factories in this package also request.
 */
package app.di

import api3.MenstruationCycleApi
import app.cycle.CycleUpdater
import app.userdata.UserRepository
import kotlin.jvm.internal.Reflection
import menstruation.cycle.repository.MenstruationCycleUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SyncManagerFactory : (Scope, ParametersHolder) -> CycleUpdater {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CycleUpdater {
        return MenstruationCycleUpdater(scope.get<MenstruationCycleApi>(Reflection.getOrCreateKotlinClass(MenstruationCycleApi::class.java), null, null), scope.get<UserRepository>(Reflection.getOrCreateKotlinClass(UserRepository::class.java), null, null))
    }
}
