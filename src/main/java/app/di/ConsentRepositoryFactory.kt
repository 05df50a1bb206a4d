/*
 * Builds a UserPictureStore for Koin, passing the scope's default PictureRepository as its
 * userPictureRepository.
 */
package app.di

import account.UserPictureStore
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import repository.PictureRepository

/**
 * Stateless definition object. The invoke parameters are ignored, and lookup failures surface as
 * Koin exceptions.
 */
internal object ConsentRepositoryFactory : Lambda<UserPictureStore>(2), Function2<Scope, ParametersHolder, UserPictureStore> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UserPictureStore =
        UserPictureStore(userPictureRepository = scope.get(
            PictureRepository::class, null, null
        ))
}
