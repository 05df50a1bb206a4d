/*
 * Builds a ReactionUseCase for Koin whose reactionRepository is the scope's default FeedActions
 * instance.
 */
package app.di

import app.feed.api.FeedActions
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import reaction.ReactionUseCase

/**
 * Stateless definition object. Nothing is taken from the parameters, and a failed FeedActions
 * lookup stops creation.
 */
internal object PushTokenFactory : Lambda<ReactionUseCase>(2), Function2<Scope, ParametersHolder, ReactionUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ReactionUseCase =
        ReactionUseCase(
            reactionRepository = scope.get(
                FeedActions::class, null, null
            )
        )
}
