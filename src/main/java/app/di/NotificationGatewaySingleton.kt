/*
 * Supplies UserRelativeRepository as a MaternityStageRepository built from the Application plus
 * four scope lookups. The lookups are stored in named locals first, in an order that differs from
 * the constructor's parameter order.
 */
package app.di

import app.api.RelativeApi
import app.api.UserApi
import app.debug.RemoteConfigRepository
import app.maternity.MaternityStageRepository
import repository.UserRelativeRepository
import app.userdata.UserRepository
import kotlin.jvm.internal.Reflection
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationGatewaySingleton : (Scope, ParametersHolder) -> UserRelativeRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRelativeRepository {
        val application = scope.androidApplication()
        val userApi = scope.get<UserApi>(Reflection.getOrCreateKotlinClass(UserApi::class.java), null, null)
        val userRepository = scope.get<UserRepository>(Reflection.getOrCreateKotlinClass(UserRepository::class.java), null, null)
        val relativeApi = scope.get<RelativeApi>(Reflection.getOrCreateKotlinClass(RelativeApi::class.java), null, null)
        val remoteConfigRepository = scope.get<RemoteConfigRepository>(Reflection.getOrCreateKotlinClass(RemoteConfigRepository::class.java), null, null)
        // The constructor takes application, relativeApi, userApi, userRepository,
        // remoteConfigRepository. UserApi and RelativeApi are resolved above in the opposite
        // order, so match arguments by name, not by the order of the lines above.
        return MaternityStageRepository(application, relativeApi, userApi, userRepository, remoteConfigRepository)
    }
}
