package app.di

import todolist.PregnancyTodoListUseCase
import injection.android.AndroidContextHolder
import injection.KoinScope
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.tools.pregnancytodolist.presentation.PregnancyTodoListViewModel

object PregnancyTodoListFactory : Function2<KoinScope, ParametersHolder, PregnancyTodoListViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): PregnancyTodoListViewModel = PregnancyTodoListViewModel(
        AndroidContextHolder.getApplication(scope),
        scope.get(PregnancyTodoListUseCase::class, null, null),
    )
}
