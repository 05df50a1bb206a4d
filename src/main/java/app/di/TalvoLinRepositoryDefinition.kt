/*
 * Builds the TalvoLinRepository from the Application and the TalvoLinDao, both resolved from the
 * Koin scope.
 */
package app.di

import android.app.Application
import fr.quanevia.tools.talvolin.data.repository.TalvoLinRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import app.pregnancy.TalvoLinRepository
import app.talvolin.dao.TalvoLinDao
import org.koin.core.scope.Scope as KoinScope

internal object TalvoLinRepositoryDefinition :
    Lambda<TalvoLinRepository>(2),
    (KoinScope, ParametersHolder) -> TalvoLinRepository {
    /**
     * The Application is fetched by type with scope.get rather than through androidApplication(),
     * so an Application definition must be resolvable in the graph.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): TalvoLinRepository =
        TalvoLinRepositoryImpl(
            scope.get(Application::class, null, null),
            scope.get(TalvoLinDao::class, null, null),
        )
}
