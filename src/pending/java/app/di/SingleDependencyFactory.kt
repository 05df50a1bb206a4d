/*
 * Builds a RelativeFormViewModel from a Koin scope, passing the scope's UserRelativesUseCase as
 * its only constructor argument.
 */
package app.di

import account.UserRelativesUseCase
import app.relative.form.RelativeFormViewModel
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless singleton, so one instance can serve every call as a definition function.
 */
object SingleDependencyFactory : Function2<KoinScope, ParametersHolder, RelativeFormViewModel> {
    /**
     * Only UserRelativesUseCase is looked up; nothing is read from params.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): RelativeFormViewModel = RelativeFormViewModel(
        scope.get(UserRelativesUseCase::class, null, null),
    )
}
