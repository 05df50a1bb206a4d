/*
 * Provides UserProfileRepository as a UserProfileRepositoryImpl around the UserApi from the Koin
 * scope.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import user.UserProfileRepository
import userdata.UserProfileRepositoryImpl
import app.api.UserApi

internal object UserProfileRepositoryDefinition :
    Lambda<UserProfileRepository>(2),
    (KoinScope, ParametersHolder) -> UserProfileRepository {
    /**
     * Uses the same unqualified UserApi lookup as the country and UserRepository2 definitions, so
     * all three resolve the same default UserApi definition.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): UserProfileRepository =
        UserProfileRepositoryImpl(scope.get(UserApi::class, null, null))
}
