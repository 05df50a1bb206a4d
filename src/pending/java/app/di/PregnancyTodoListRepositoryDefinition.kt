package app.di

import appcontext.AndroidContextHolder
import currentuser.UserRepository
import fr.quanevia.tools.pregnancytodolist.data.repository.PregnancyTodoListRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import scope.KoinScope
import todolist.PregnancyTodoListRepository
import todolistlocal.PregnancyTodoListTaskDao

private object PregnancyTodoListRepositoryDefinition :
    Lambda<PregnancyTodoListRepository>(2),
    (KoinScope, ParametersHolder) -> PregnancyTodoListRepository {
    /**
     * The application comes from AndroidContextHolder; the DAO and UserRepository are unqualified
     * scope lookups passed after it, in that order.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): PregnancyTodoListRepository =
        PregnancyTodoListRepositoryImpl(
            AndroidContextHolder.getApplication(scope),
            scope.get(PregnancyTodoListTaskDao::class, null, null),
            scope.get(UserRepository::class, null, null),
        )
}
