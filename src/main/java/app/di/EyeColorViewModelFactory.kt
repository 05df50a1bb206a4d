/*
 * Returns a new EyeColorViewModel on each call, because its constructor needs nothing from the
 * scope.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.cymedor.presentation.features.eyecolor.EyeColorViewModel

internal object EyeColorViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = EyeColorViewModel()
}
