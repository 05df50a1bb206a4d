/*
 * Builds a ChatSocketService from the scope's Gson for Koin; being internal, it is usable only
 * within this Kotlin module.
 */
package app.di

import org.koin.core.scope.Scope
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import fr.quanevia.chat.data.service.ChatSocketService

internal val ChatSocketProvider: Function2<Scope, ParametersHolder, ChatSocketService> = { scope, _ ->
    (ChatSocketService(scope.get(Gson::class, null, null) as Gson))
}
