package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.cymedor.CymeDorManager
import app.cymedor.viewmodel.CymeDorViewModel

/**
 * Builds CymeDorViewModel around the CymeDorManager resolved from the scope.
 */
internal object ItemViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = CymeDorViewModel(scope.get<CymeDorManager>())
}
