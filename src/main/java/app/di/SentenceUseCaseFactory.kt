package app.di

import app.session.UserSession
import fr.quanevia.common.domain.usecase.SentenceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the splash's [SentenceUseCase] (the first commit has none). */
object SentenceUseCaseFactory : (Scope, ParametersHolder) -> SentenceUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SentenceUseCase =
        SentenceUseCase(scope.get<UserSession>())
}
