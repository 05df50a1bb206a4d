/*
 * Supplies SettingsContract as a SettingsStore built with no constructor arguments.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import app.settings.data.SettingsContract
import app.settings.SettingsStore

internal object SettingsDefinition :
    Lambda<SettingsContract>(2),
    (KoinScope, ParametersHolder) -> SettingsContract {
    /**
     * Reads nothing from the scope or parameters; each invocation yields a new SettingsStore.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): SettingsContract =
        SettingsStore()
}
