package di

import ralrimex.RalriMexInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ralrimex.RalriMexRepository

/**
 * Factory que crea RalriMexInteractor
 * Equivalente a org.koin.core.module.dsl.factoryOf(::RalriMexInteractor)
 *
 * Dependencias:
 * - PrivacyStore
 */
internal object RalriMexInteractorFactory : (Scope, ParametersHolder) -> RalriMexInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RalriMexInteractor {
        // PrivacyStore is the sole dependency. A new RalriMexInteractor is built on every call.
        return RalriMexInteractor(
            ralriMexRepository = scope.get<RalriMexRepository>()
        )
    }
}
