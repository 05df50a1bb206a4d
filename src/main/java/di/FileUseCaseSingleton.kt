package di

import fr.quanevia.common.domain.usecase.FileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea FileUseCase
 * Equivalente a org.koin.core.module.dsl.singleOf(::FileUseCase)
 *
 * Sin dependencias
 */
internal object FileUseCaseSingleton : (Scope, ParametersHolder) -> FileUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileUseCase {
        // Takes nothing from the scope. Each call yields a separate FileUseCase.
        return FileUseCase()
    }
}
