/*
 * Koin definition for TopicChooserViewModel, built from a caller-supplied
 * CreatePostTopicChooserParams and the RecommendedTopicsUseCase from the scope.
 */
package app.di

import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.scope.Scope as KoinScope
import app.topics2.RecommendedTopicsUseCase
import createpost.topicsearch.TopicChooserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.ext.getFullName

object ParamsUseCaseFactory : Function2<KoinScope, ParametersHolder, TopicChooserViewModel> {
    /**
     * The params are the first argument, so if they are absent the call throws before
     * RecommendedTopicsUseCase is looked up. The params are found by type among the passed values.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): TopicChooserViewModel = TopicChooserViewModel(
        params.getOrNull(TopicChooserViewModel.CreatePostTopicChooserParams::class)
            ?: throw MissingDependencyException(
                "No value found for type '${TopicChooserViewModel.CreatePostTopicChooserParams::class.getFullName()}'",
            ),
        scope.get(RecommendedTopicsUseCase::class, null, null),
    )
}
