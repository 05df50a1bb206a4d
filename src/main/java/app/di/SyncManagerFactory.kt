package app.di

import api3.MenstruationCycleApi
import app.cycle.CycleUpdater
import app.userdata.UserRepository
import kotlin.jvm.internal.Reflection
import menstruation.cycle.repository.MenstruationCycleUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SyncManagerFactory : (Scope, ParametersHolder) -> CycleUpdater {
    override fun invoke(p1: Scope, p2: ParametersHolder): CycleUpdater {
        // Arguments are positional, with the API first and UserRepository second. Both must be
        // bound or Koin throws.
        return MenstruationCycleUpdater(p1.get<MenstruationCycleApi>(Reflection.getOrCreateKotlinClass(MenstruationCycleApi::class.java), null, null), p1.get<UserRepository>(Reflection.getOrCreateKotlinClass(UserRepository::class.java), null, null))
    }
}
