package app.di

import fr.quanevia.profile.presentation.chooseavatar.ChooseAvatarViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChooseAvatarViewModelFactory : (Scope, ParametersHolder) -> ChooseAvatarViewModel {
    /**
     * Application comes from the Koin Android context, not from scope.get(); userPictureStore
     * resolves by type.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ChooseAvatarViewModel = ChooseAvatarViewModel(
        application = scope.androidApplication(),
        userPictureStore = scope.get()
    )
}
