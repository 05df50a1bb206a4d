/*
 * Koin definition for ConversationListViewModel that ignores the passed parameters and needs only
 * the Application, read through androidApplication().
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.messaging.presentation.conversationlist.ConversationListViewModel

object ConversationListFactory : Function2<KoinScope, ParametersHolder, ConversationListViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): ConversationListViewModel = ConversationListViewModel(
        scope.androidApplication(),
    )
}
