/*
 * Builds a NotificationListViewModel for Koin from the notification feed repository, the user
 * session and the Android application, all taken from the scope.
 */
package app.di

import fr.quanevia.notification.presentation.list.NotificationListViewModel
import notification.feed.NotificationFeedRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.UserSession

/**
 * Koin definition that builds a [NotificationListViewModel] from the scope.
 */
internal object NotificationListViewModelFactory : (Scope, ParametersHolder) -> NotificationListViewModel {
    /**
     * There is no with block, so each lookup is written against parametersOf explicitly. Passed
     * params are ignored.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): NotificationListViewModel =
        NotificationListViewModel(parametersOf.get<NotificationFeedRepository>(null, null), parametersOf.get<UserSession>(null, null), parametersOf.androidApplication())
}
