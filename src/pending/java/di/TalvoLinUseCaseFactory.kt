package di

import appcontext.getApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.talvolin.TalvoLinUseCase
import pregnancyfooddata.TalvoLinRepository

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
        val application = scope.getApplication()
        val talvoLinRepository = scope.get<TalvoLinRepository>()

        return TalvoLinUseCase(
            application = application,
            talvoLinRepository = talvoLinRepository
        )
    }
}
