/*
 * Builds a ChatViewModel; the first argument must be supplied as a caller parameter, two more are
 * resolved from the scope by type, and the last is the Android Application.
 */
package app.di

import fr.quanevia.chat.presentation.ChatViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ChatViewModelFactory = { scope: Scope,
                             parametersHolder: ParametersHolder ->
    ChatViewModel(
        parametersHolder.get(),
        scope.get(),
        scope.get(),
        scope.androidApplication()
    )
}
