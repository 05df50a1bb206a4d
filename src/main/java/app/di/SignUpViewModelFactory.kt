package app.di

import app.auth2.AuthFlow
import fr.quanevia.onboarding.presentation.model.SignUpParameters
import app.onboarding2.SignUpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a [SignUpViewModel] from the scope and the passed [SignUpParameters].
 */
internal object SignUpViewModelFactory : (Scope, ParametersHolder) -> SignUpViewModel {
    /**
     * The AuthFlow lookup comes first and the passed SignUpParameters second, matching the
     * constructor's positional order.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): SignUpViewModel {
        return SignUpViewModel(parametersOf.get<AuthFlow>(null, null), params.get<SignUpParameters>())
    }
}
