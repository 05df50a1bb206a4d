package app.di

import account.FeedUseCase
import content.ProfileContentRepository
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import session.SessionRepository
import user.UserRelativeRepository
import app.userdata.UserRepository
import user.UserRepository2

internal object SyncCoordinatorFactory : Lambda<FeedUseCase>(2), Function2<Scope, ParametersHolder, FeedUseCase> {
    /**
     * FeedUseCase takes two distinct user types. userRepository gets UserRepository while
     * accountFacade gets UserRepository2, so the two must not be swapped. Lookups run top to
     * bottom, and parameters is unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FeedUseCase =
        FeedUseCase(
            repository = scope.get(
                ProfileContentRepository::class, null, null
            ),
            userRepository = scope.get(
                UserRepository::class, null, null
            ),
            sessionRepository = scope.get(
                SessionRepository::class, null, null
            ),
            relativeRepository = scope.get(
                UserRelativeRepository::class, null, null
            ),
            accountFacade = scope.get(
                UserRepository2::class, null, null
            )
        )
}
