/*
 * Builds a FeedUseCase for Koin from five repositories resolved from the scope, each by class with
 * no qualifier or parameters.
 */
package app.di

import account.FeedUseCase
import app.repository.ProfileContentRepository
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import app.repository.RelativesRepository
import app.repository.UserRelativeRepository
import app.repository.UserRepository
import app.repository.CurrentUserRepository

/**
 * Stateless definition of shape (Scope, ParametersHolder) -> FeedUseCase.
 */
internal object SyncCoordinatorFactory : Lambda<FeedUseCase>(2), Function2<Scope, ParametersHolder, FeedUseCase> {
    /**
     * The wiring is by class, not by parameter name: UserRepository fills profileRepository and
     * CurrentUserRepository fills userRepository. Lookups run top to bottom, so a missing
     * RelativesRepository means neither relatives repository reaches FeedUseCase.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FeedUseCase =
        FeedUseCase(
            repository = scope.get(
                ProfileContentRepository::class, null, null
            ),
            profileRepository = scope.get(
                UserRepository::class, null, null
            ),
            relativesRepository = scope.get(
                RelativesRepository::class, null, null
            ),
            userRelativesRepository = scope.get(
                UserRelativeRepository::class, null, null
            ),
            userRepository = scope.get(
                CurrentUserRepository::class, null, null
            )
        )
}
