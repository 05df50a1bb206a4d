/*
 * Builds the CreatePostRepository binding as a PostPublisher from three things in the Koin scope:
 * the chat source, the user repository and the Android application.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import post.repositories.CreatePostRepository
import repository.PostPublisher
import repository.source.ChatRepositorySource
import org.koin.core.scope.Scope as KoinScope
import app.userdata.UserRepository

internal object BehaviourRepositoryDefinition :
    Lambda<CreatePostRepository>(2),
    (KoinScope, ParametersHolder) -> CreatePostRepository {
    /**
     * Arguments follow PostPublisher's constructor order. androidApplication() needs an Android
     * context registered when Koin starts, or resolution fails.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): CreatePostRepository =
        PostPublisher(
            scope.get(ChatRepositorySource::class, null, null),
            scope.get(UserRepository::class, null, null),
            scope.androidApplication(),
        )
}
