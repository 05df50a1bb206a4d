package app.di

import app.notification.badge2.SaveTabStateViewModel
import app.tabs.TabPositionStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds the [SaveTabStateViewModel] (the main screen's last tab) over the [TabPositionStorage]. */
internal object SaveTabStateFactory : (Scope, ParametersHolder) -> SaveTabStateViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SaveTabStateViewModel =
        SaveTabStateViewModel(scope.get<TabPositionStorage>())
}
