/*
 * Koin definition for GroupsListViewModel that ignores the passed parameters and gathers six
 * dependencies: the Application via androidApplication() and five typed, unqualified scope
 * lookups. Arguments resolve left to right in constructor order, so the first missing definition
 * stops the rest.
 */
package app.di

import tutorial.TutorialGroupUseCase
import org.koin.android.ext.koin.androidApplication
import account.AccountManager
import club.rendalia.ClubRepository
import club.rendalia.MixedClubLoader
import app.session.UserSession
import groups.presentation.GroupsListViewModel
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder

object SixDependencyFactory : Function2<KoinScope, ParametersHolder, GroupsListViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): GroupsListViewModel = GroupsListViewModel(
        scope.androidApplication(),
        scope.get(ClubRepository::class, null, null),
        scope.get(MixedClubLoader::class, null, null),
        scope.get(UserSession::class, null, null),
        scope.get(TutorialGroupUseCase::class, null, null),
        scope.get(AccountManager::class, null, null),
    )
}
