/*
 * Builds a ClubUseCase for Koin by passing the scope's default ClubRepository as its repository.
 */
package app.di

import club.ClubUseCase
import club.rendalia.ClubRepository
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless definition object. The parameters are ignored, and a missing ClubRepository definition
 * makes invoke throw.
 */
internal object AccountSingletonFactory : Lambda<ClubUseCase>(2), Function2<Scope, ParametersHolder, ClubUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClubUseCase =
        ClubUseCase(repository = scope.get(
            ClubRepository::class, null, null
        ))
}
