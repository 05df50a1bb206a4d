/*
 * Koin definition for EmailChangeViewModel that takes no caller parameters; its three dependencies
 * are resolved by type with no qualifier.
 */
package app.di

import account.AccountManager
import app.auth2.AuthFlow
import app.email.EmailChangeViewModel
import app.session.UserSession
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder

object EmailChangeFactory : Function2<KoinScope, ParametersHolder, EmailChangeViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): EmailChangeViewModel {
        val authFlow: AuthFlow = scope.get(AuthFlow::class, null, null)
        val userSession: UserSession = scope.get(UserSession::class, null, null)
        val accountManager: AccountManager = scope.get(AccountManager::class, null, null)
        // The lookups run auth flow, session, then account manager, but the constructor takes the
        // account manager before the session. Keep this argument order when either side changes.
        return EmailChangeViewModel(
            authFlow,
            accountManager,
            userSession,
        )
    }
}
