/*
 * Builds a ChoiceViewModel for Koin by resolving its two dependencies from the scope it is given.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import choice.ChoiceViewModel
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import app.userdata.UserRepository

/**
 * Positional: PregnancyWeekInfoUseCase comes first, then UserRepository, matching
 * ChoiceViewModel's constructor.
 */
internal object ChoiceViewModelFactory {
    /**
     * Each call resolves both dependencies from the scope again, and Koin throws if either one has
     * no definition there.
     */
    fun create(scope: Scope, params: ParametersHolder) = ChoiceViewModel(
        scope.get<PregnancyWeekInfoUseCase>(),
        scope.get<UserRepository>()
    )
}
