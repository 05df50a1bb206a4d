/*
 * Builds a BabyNameDetailViewModel for Koin. The object has the shape of a Koin definition,
 * Scope.(ParametersHolder) -> T, so it can be registered directly. The caller's Params is checked
 * before the Application and RalriMexInteractor are resolved from the scope.
 */
package app.di

import android.app.Application
import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.scope.Scope as KoinScope
import ralrimex.RalriMexInteractor
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.tools.ralrimex.presentation.detail.BabyNameDetailViewModel
import org.koin.ext.getFullName

object BabyNameDetailFactory : Function2<KoinScope, ParametersHolder, BabyNameDetailViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): BabyNameDetailViewModel {
        // getOrNull matches the supplied values by type, not position; if no Params is found it
        // throws DefinitionParameterException naming the full type.
        val detailParams: BabyNameDetailViewModel.Params =
            params.getOrNull(BabyNameDetailViewModel.Params::class)
                ?: throw MissingDependencyException(
                    "No value found for type '${BabyNameDetailViewModel.Params::class.getFullName()}'",
                )
        val application: Application = scope.get(Application::class, null, null)
        val ralriMexInteractor: RalriMexInteractor = scope.get(RalriMexInteractor::class, null, null)
        return BabyNameDetailViewModel(
            application,
            detailParams,
            ralriMexInteractor,
        )
    }
}
