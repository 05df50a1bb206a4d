package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.story.domain.StoryUseCase
import app.story.presentation.StoryLinkViewModel

/**
 * Koin definition that builds a [StoryLinkViewModel] from the scope and a passed [String].
 */
internal object TextInputViewModelFactory : (Scope, ParametersHolder) -> StoryLinkViewModel {
    /**
     * The caller must pass a String, because it is requested from the holder by type. StoryUseCase
     * comes from the scope.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): StoryLinkViewModel =
        with(parametersOf) { StoryLinkViewModel(params.get<String>(), get<StoryUseCase>(null, null)) }
}
