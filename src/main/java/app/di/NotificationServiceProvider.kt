/*
 * Creates the NotificationService proxy from whichever Retrofit the Koin scope yields; the
 * parameters holder is ignored.
 */
package app.di

import app.notifications.NotificationService
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [NotificationService] from the shared Retrofit instance.
 */
object NotificationServiceProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> NotificationService {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): NotificationService {
        val retrofit: Retrofit = scope.get()
        // Requests use this Retrofit's base URL and HTTP client.
        return retrofit.create(NotificationService::class.java)
    }
}
