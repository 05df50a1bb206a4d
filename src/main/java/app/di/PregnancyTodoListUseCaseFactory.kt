package app.di

import app.pregnancy.todo.PregnancyTodoListRepository
import app.session.UserSession
import fr.quanevia.tools.pregnancytodolist.domain.PregnancyTodoListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

/** Builds the to-do list use case (no factory for it is in the tree). */
internal object PregnancyTodoListUseCaseFactory : (KoinScope, ParametersHolder) -> PregnancyTodoListUseCase {
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): PregnancyTodoListUseCase =
        PregnancyTodoListUseCase(scope.get(PregnancyTodoListRepository::class, null, null), scope.get(UserSession::class, null, null))
}
