/*
 * Runs the app startup callback only while ShakeState reports startup as unhandled, then marks it
 * handled so later calls return early.
 */
package com.syvinor.shake.internal

internal class OneShotAction
internal constructor(private val callback: AppStartupAction? = AppServices.provideAppStartupAction()) : UseCase<Unit, Unit>() {
    override fun invoke(params: Unit?) {
        if (ShakeState.isAppStartupHandled()) {
            return
        }
        callback?.invoke(null)
        ShakeState.setAppStartupHandled(true)
    }
}
