/*
 * Produces UserRepository2 as a UserSynchronizer. It wires the Android application together with
 * the user API, user repository, user relative repository and picture repository from the Koin
 * scope.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import app.userdata.UserRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import repository.PictureRepository
import app.repository.UserRelativeRepository
import app.repository.UserRepository2
import app.maternity.UserSynchronizer
import app.api.UserApi

internal object UserRepository2Definition :
    Lambda<UserRepository2>(2),
    (KoinScope, ParametersHolder) -> UserRepository2 {
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): UserRepository2 {
        // Fails if Koin was started without an Android context. The remaining lookups are all
        // unqualified and take no parameters.
        val advert = scope.androidApplication()
        val workoutType: UserApi = scope.get(UserApi::class, null, null)
        val protobufData: UserRepository = scope.get(UserRepository::class, null, null)
        val seconds: UserRelativeRepository = scope.get(UserRelativeRepository::class, null, null)
        val isGolf: PictureRepository = scope.get(PictureRepository::class, null, null)
        // Lookups run in one order but arguments are passed in another. The constructor takes the
        // application, UserApi, UserRelativeRepository and PictureRepository, with UserRepository
        // last.
        return UserSynchronizer(advert, workoutType, seconds, isGolf, protobufData)
    }
}
