package app.di

import appcontext.AndroidContextHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import post.CreatePostRepository
import repository.PostPublisher
import postremote.ChatRepositorySource
import scope.KoinScope
import user.UserRepository2

/**
 * CreatePostRepository is built as PostPublisher; resolving it also resolves UserRepository2 and
 * that definition's dependencies.
 */
private object BehaviourRepositoryDefinition :
    Lambda<CreatePostRepository>(2),
    (KoinScope, ParametersHolder) -> CreatePostRepository {
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): CreatePostRepository =
        PostPublisher(
            scope.get(ChatRepositorySource::class, null, null),
            scope.get(UserRepository2::class, null, null),
            AndroidContextHolder.getApplication(scope),
        )
}
