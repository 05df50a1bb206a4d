package fr.quanevia.onboarding.presentation.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.onboarding2.OnboardingViewModel2
import qualifier.Qualifier
import scope.Scope
import viewmodel.ViewModelFactories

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
        // The null argument is passed through unchanged; qualifier and parameters may also be
        // null.
        return ViewModelFactories.create(owner, OnboardingViewModel2::class, qualifier, parameters, null, scope)
    }

}
