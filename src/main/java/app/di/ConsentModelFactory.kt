/*
 * Builds an AccountManager for Koin, wiring in the scope's default UserRepository2 as its
 * userRepository.
 */
package app.di

import account.AccountManager
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import app.repository.UserRepository2

/**
 * Stateless definition of shape (Scope, ParametersHolder) -> AccountManager. The parameters are
 * unused, and a missing UserRepository2 definition makes the lookup throw.
 */
internal object ConsentModelFactory : Lambda<AccountManager>(2), Function2<Scope, ParametersHolder, AccountManager> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AccountManager =
        AccountManager(
            userRepository = scope.get(
                UserRepository2::class, null, null
            )
        )
}
