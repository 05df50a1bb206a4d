package app.di

import injection.android.AndroidContextHolder
import injection.KoinScope
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.messaging.presentation.conversationlist.ConversationListViewModel

object ConversationListFactory : Function2<KoinScope, ParametersHolder, ConversationListViewModel> {
    /**
     * Takes nothing from params, and only the application, via AndroidContextHolder, from the
     * scope.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): ConversationListViewModel = ConversationListViewModel(
        AndroidContextHolder.getApplication(scope),
    )
}
