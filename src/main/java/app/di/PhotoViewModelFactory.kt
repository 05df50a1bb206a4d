/*
 * Builds a HomeViewModel around the HomeTryingUseCase that the Koin scope resolves.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.usecase.HomeTryingUseCase
import home2.HomeViewModel

internal object PhotoViewModelFactory {

    fun create(scope: Scope, params: ParametersHolder) = HomeViewModel(scope.get<HomeTryingUseCase>())
}
