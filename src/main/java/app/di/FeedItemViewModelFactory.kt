/*
 * Builds a GroupsViewModel from three dependencies that the Koin scope resolves: the
 * MixedClubLoader, the ClubRepository and the UserSession, each passed by name.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.onboarding2.GroupsViewModel
import app.session.UserSession
import club.rendalia.ClubRepository
import club.rendalia.MixedClubLoader

internal object FeedItemViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = GroupsViewModel(
        mixedClubLoader = scope.get<MixedClubLoader>(),
        clubRepository = scope.get<ClubRepository>(),
        userSession = scope.get<UserSession>()
    )
}
