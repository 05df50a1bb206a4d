/*
 * Koin definition for TopicSearchViewModel. It reads a caller-supplied
 * CreatePostSearchTopicParams, resolves the search-topics and create-topic use cases from the
 * scope, and passes the params last to the constructor. The params check comes first, so a missing
 * value fails before any scope lookup.
 */
package app.di

import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.scope.Scope as KoinScope
import app.topics2.CreateTopicUseCase
import app.topics2.SearchTopicsUseCase
import createpost.topicsearch.TopicSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.ext.getFullName

object ParamsAndUseCasesFactory : Function2<KoinScope, ParametersHolder, TopicSearchViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): TopicSearchViewModel {
        // The params are matched by type, not position, among the passed values; if none is found,
        // DefinitionParameterException is thrown with the full type name.
        val searchTopicParams: TopicSearchViewModel.CreatePostSearchTopicParams =
            params.getOrNull(TopicSearchViewModel.CreatePostSearchTopicParams::class)
                ?: throw MissingDependencyException(
                    "No value found for type '${TopicSearchViewModel.CreatePostSearchTopicParams::class.getFullName()}'",
                )
        val searchTopicsUseCase: SearchTopicsUseCase = scope.get(SearchTopicsUseCase::class, null, null)
        val createTopicUseCase: CreateTopicUseCase = scope.get(CreateTopicUseCase::class, null, null)
        return TopicSearchViewModel(
            searchTopicsUseCase,
            createTopicUseCase,
            searchTopicParams,
        )
    }
}
