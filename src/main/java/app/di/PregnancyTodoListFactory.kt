/*
 * Koin definition for PregnancyTodoListViewModel that ignores the passed parameters. It takes the
 * Application from androidApplication() and PregnancyTodoListUseCase from the scope; a missing
 * definition surfaces as Koin's resolution error.
 */
package app.di

import fr.quanevia.tools.pregnancytodolist.domain.PregnancyTodoListUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.tools.pregnancytodolist.presentation.PregnancyTodoListViewModel

object PregnancyTodoListFactory : Function2<KoinScope, ParametersHolder, PregnancyTodoListViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): PregnancyTodoListViewModel = PregnancyTodoListViewModel(
        scope.androidApplication(),
        scope.get(PregnancyTodoListUseCase::class, null, null),
    )
}
