/*
 * Internal Koin definition for CreatePostViewModel. CreatePostUseCase is resolved before the
 * caller's CreatePostParams is checked, so that lookup still runs when the params are missing; the
 * premium status use case and the session follow. The constructor takes the params last, after the
 * three resolved objects.
 */
package app.di

import org.koin.core.scope.Scope as KoinScope
import app.session.UserSession
import createpost.topicsearch.CreatePostViewModel
import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.common.domain.usecase.PremiumStatusUseCase
import org.koin.ext.getFullName
import post.usecases.CreatePostUseCase

internal object ServiceParamsFactory : Function2<KoinScope, ParametersHolder, CreatePostViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): CreatePostViewModel {
        val createPostUseCase: CreatePostUseCase = scope.get(CreatePostUseCase::class, null, null)
        // Found by type among the passed values; if none is found, DefinitionParameterException is
        // thrown with the full class name before PremiumStatusUseCase and UserSession are
        // resolved.
        val createPostParams: CreatePostViewModel.CreatePostParams =
            params.getOrNull(CreatePostViewModel.CreatePostParams::class)
                ?: throw MissingDependencyException(
                    "No value found for type '${CreatePostViewModel.CreatePostParams::class.getFullName()}'",
                )
        val premiumStatusUseCase: PremiumStatusUseCase = scope.get(PremiumStatusUseCase::class, null, null)
        val userSession: UserSession = scope.get(UserSession::class, null, null)
        return CreatePostViewModel(
            createPostUseCase,
            premiumStatusUseCase,
            userSession,
            createPostParams,
        )
    }
}
