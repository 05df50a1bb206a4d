/*
 * Builds a BabyProfileViewModel from the UserSession and FileUseCase that the Koin scope resolves
 * by class. Because the arguments are named, their order does not matter.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.session.UserSession
import app.birthdate.BabyProfileViewModel
import fr.quanevia.common.domain.usecase.FileUseCase

internal object CompareViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = BabyProfileViewModel(
        userSession = scope.get(UserSession::class),
        fileUseCase = scope.get(FileUseCase::class)
    )
}
