/*
 * Builds a ProfileContentRepository from three unqualified scope lookups and exposes it as the
 * PictureRepository binding. The parameters argument is never read.
 */
package app.di

import app.userdata.UserRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import user.PictureRepository
import app.maternity.ProfilePictureRepository
import app.api.ProfilePictureApi
import app.api.UserApi

/**
 * Provides the PictureRepository that UserRepository2Definition passes to UserSynchronizer.
 */
internal object PregnancyDetailDefinition :
    Lambda<PictureRepository>(2),
    (KoinScope, ParametersHolder) -> PictureRepository {
    /**
     * Every dependency is resolved into a local before construction, so a failed lookup throws
     * before any repository is created.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): PictureRepository {
        // The locals are named routeName, distance and elevation but hold the ProfilePictureApi,
        // UserApi and UserRepository instances.
        val routeName: ProfilePictureApi = scope.get(ProfilePictureApi::class, null, null)
        val distance: UserApi = scope.get(UserApi::class, null, null)
        val elevation: UserRepository = scope.get(UserRepository::class, null, null)
        // Arguments follow lookup order: ProfilePictureApi, UserApi, then UserRepository.
        return ProfilePictureRepository(routeName, distance, elevation)
    }
}
