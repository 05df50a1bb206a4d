package app.di

import fr.quanevia.profile.presentation.chooseavatar.ChooseAvatarViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChooseAvatarViewModelFactory : (Scope, ParametersHolder) -> ChooseAvatarViewModel {
    /**
     * Application comes from the Koin Android context, not from p1.get(); userPictureStore
     * resolves by type.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): ChooseAvatarViewModel = ChooseAvatarViewModel(
        application = p1.androidApplication(),
        userPictureStore = p1.get()
    )
}
