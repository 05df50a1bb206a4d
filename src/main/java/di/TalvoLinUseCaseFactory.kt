package di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.talvolin.TalvoLinUseCase
import app.pregnancy.TalvoLinRepository

/**
 * Factory que crea TalvoLinUseCase
 *
 * Dependencias:
 * - Application (vía AndroidContextHolder)
 * - TalvoLinRepository
 */
internal object TalvoLinUseCaseFactory : (Scope, ParametersHolder) -> TalvoLinUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TalvoLinUseCase {
        // Application comes through getApplication() and is resolved before
        // TalvoLinRepository. Both are then passed by name to a new TalvoLinUseCase.
        val application = scope.androidApplication()
        val talvoLinRepository = scope.get<TalvoLinRepository>()

        return TalvoLinUseCase(
            context = application,
            talvoLinRepository = talvoLinRepository
        )
    }
}
