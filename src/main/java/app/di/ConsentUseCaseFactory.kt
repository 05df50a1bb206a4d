/*
 * Builds a UserRelativesUseCase for Koin from the UserRelativeRepository in the repository
 * package, resolved from the scope without qualifier or parameters.
 */
package app.di

import account.UserRelativesUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import repository.UserRelativeRepository

/**
 * Stateless definition object. Nothing is read from the ParametersHolder, so every caller gets the
 * same wiring.
 */
internal object ConsentUseCaseFactory : Lambda<UserRelativesUseCase>(2), Function2<Scope, ParametersHolder, UserRelativesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UserRelativesUseCase =
        UserRelativesUseCase(
            userRelativeRepository = scope.get(
                UserRelativeRepository::class, null, null
            )
        )
}
