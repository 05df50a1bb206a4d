/*
 * Builds the PregnancyTodoListRepository from three sources in the Koin scope: the Android
 * application, the PregnancyTodoListTaskDao and the user repository.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import app.userdata.UserRepository
import fr.quanevia.tools.pregnancytodolist.data.repository.PregnancyTodoListRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import app.pregnancy.todo.PregnancyTodoListRepository
import todolist.dao.PregnancyTodoListTaskDao

internal object PregnancyTodoListRepositoryDefinition :
    Lambda<PregnancyTodoListRepository>(2),
    (KoinScope, ParametersHolder) -> PregnancyTodoListRepository {
    /**
     * The application comes from the registered Android context rather than from scope.get. Both
     * lookups are unqualified and carry no parameters, and the arguments are passed positionally
     * in the implementation's constructor order.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): PregnancyTodoListRepository =
        PregnancyTodoListRepositoryImpl(
            scope.androidApplication(),
            scope.get(PregnancyTodoListTaskDao::class, null, null),
            scope.get(UserRepository::class, null, null),
        )
}
