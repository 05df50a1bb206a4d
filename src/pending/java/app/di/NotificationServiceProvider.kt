package app.di

import notification.NotificationService
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [NotificationService] from the shared Retrofit instance.
 */
object NotificationServiceProvider : (Scope, fn.a_2) -> NotificationService {
    /**
     * Relative endpoint paths in the interface resolve against the base URL of the resolved
     * Retrofit.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): NotificationService {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(NotificationService::class.java)
    }
}
