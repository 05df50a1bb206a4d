package fr.quanevia.onboarding.presentation.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.onboarding2.OnboardingViewModel2
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Builds the factory lazily on each invoke, so every call creates a new factory for
 * OnboardingViewModel2.
 */
class OnboardingViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Qualifier and parameters may be null; the owner's store is the one the factory's view
        // model lands in.
        @Suppress("UNCHECKED_CAST")
        return KoinViewModelFactory(OnboardingViewModel2::class, scope, qualifier, parameters as (() -> ParametersHolder)?)
    }

}
