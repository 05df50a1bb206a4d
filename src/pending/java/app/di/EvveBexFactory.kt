/*
 * Builds EvveBexViewModel for Koin from a caller-supplied Params plus TopicResourceFlow,
 * CreatePostUseCase and UserTopicsUseCase, each resolved by type from the scope. The three lookups
 * run in the order written, so the first missing definition throws and the rest are skipped. The
 * constructor takes the user-topics use case before the create-post use case, the reverse of the
 * lookup order, so the argument order must follow the constructor.
 */
package app.di

import app.maternity2.TopicResourceFlow
import app.topics2.UserTopicsUseCase
import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.ext.getFullName
import post.usecases.CreatePostUseCase
import evvebex.EvveBexViewModel

@Suppress("UNCHECKED_CAST")
object EvveBexFactory : Function2<KoinScope, ParametersHolder, EvveBexViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): EvveBexViewModel {
        // EvveBexViewModel.Params must be supplied by the caller and is checked before any scope
        // lookup. Null throws with the full type name.
        val evveBexParams: EvveBexViewModel.Params =
            params.get(EvveBexViewModel.Params::class)
                ?: throw MissingDependencyException(
                    "No value found for type '${EvveBexViewModel.Params::class.getFullName()}'",
                )
        val topicResourceFlow: TopicResourceFlow = scope.get(TopicResourceFlow::class, null, null)
        val createPostUseCase: CreatePostUseCase = scope.get(CreatePostUseCase::class, null, null)
        val userTopicsUseCase: UserTopicsUseCase = scope.get(UserTopicsUseCase::class, null, null)
        return EvveBexViewModel(
            evveBexParams,
            topicResourceFlow,
            userTopicsUseCase,
            createPostUseCase,
        )
    }
}
