/*
 * Builds a FeedViewModel from four dependencies that the Koin scope resolves: FeedLoader,
 * UserRelativesUseCase, NotificationBadgeViewModel and TutorialGroupUseCase. They are passed
 * positionally, so their order must match the constructor's parameters.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.maternity2.FeedLoader
import account.UserRelativesUseCase
import app.notification.badge2.NotificationBadgeViewModel
import tutorial.TutorialGroupUseCase
import fr.quanevia.feed.presentation.feed.FeedViewModel

internal object FeedViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = FeedViewModel(
        scope.get<FeedLoader>(),
        scope.get<UserRelativesUseCase>(),
        scope.get<NotificationBadgeViewModel>(),
        scope.get<TutorialGroupUseCase>()
    )
}
