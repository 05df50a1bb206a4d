/*
 * Supplies AuthRepository as a SessionAuthenticator that receives the Android Application and five
 * scope lookups. Each lookup is by type with no qualifier, so AuthenticationService,
 * UserRepository2, UserRepository, Analytics and CountryCodeRepository each need an unqualified
 * definition.
 */
package app.di

import app.auth.SessionAuthenticator
import auth.repository.AuthRepository
import auth.service.AuthenticationService
import app.debug.CountryCodeRepository
import app.repository.UserRepository2
import app.userdata.UserRepository
import fr.quanevia.analytics.Analytics
import kotlin.jvm.internal.Reflection
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessagingServiceFactory : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository {
        // Arguments resolve left to right. A failing lookup, such as a missing Android context,
        // stops construction before any later dependency is requested.
        return SessionAuthenticator(scope.androidApplication(), scope.get<AuthenticationService>(Reflection.getOrCreateKotlinClass(AuthenticationService::class.java), null, null), scope.get<UserRepository2>(Reflection.getOrCreateKotlinClass(UserRepository2::class.java), null, null), scope.get<UserRepository>(Reflection.getOrCreateKotlinClass(UserRepository::class.java), null, null), scope.get<Analytics>(Reflection.getOrCreateKotlinClass(Analytics::class.java), null, null), scope.get<CountryCodeRepository>(Reflection.getOrCreateKotlinClass(CountryCodeRepository::class.java), null, null))
    }
}
