/*
 * Builds a ConversationViewModel for Koin from the caller's Params, the account, conversation and
 * follow dependencies in the scope, and the Android application.
 */
package app.di

import account.AccountManager
import account.FollowDataSource
import app.conversation.ConversationInteractor
import fr.quanevia.messaging.presentation.conversation.ConversationViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a [ConversationViewModel] from the scope and the passed
 * [ConversationViewModel.Params].
 */
internal object ConversationViewModelFactory : (Scope, ParametersHolder) -> ConversationViewModel {
    /**
     * Arguments are evaluated left to right, so a missing Params fails before any scope lookup
     * runs.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): ConversationViewModel =
        with(parametersOf) {
            // androidApplication() needs an Android context registered with Koin, or this call
            // fails.
            ConversationViewModel(
                params.get<ConversationViewModel.Params>(),
                get<AccountManager>( null, null),
                get<ConversationInteractor>( null, null),
                get<FollowDataSource>( null, null),
                androidApplication()
            )
        }
}
