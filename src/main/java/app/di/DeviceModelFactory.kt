/*
 * Builds an EditPostUseCase for Koin whose editPostRepository argument is filled with the scope's
 * default DescriptionRepository.
 */
package app.di

import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import post.usecases.EditPostUseCase
import domain.DescriptionRepository

/**
 * Stateless definition object. The parameters are ignored, and a missing DescriptionRepository
 * definition makes invoke throw.
 */
internal object DeviceModelFactory : Lambda<EditPostUseCase>(2), Function2<Scope, ParametersHolder, EditPostUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): EditPostUseCase =
        EditPostUseCase(
            editPostRepository = scope.get(
                DescriptionRepository::class, null, null
            )
        )
}
