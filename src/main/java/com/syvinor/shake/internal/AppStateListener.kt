package com.syvinor.shake.internal

/** Told when the app comes to the foreground or goes to the background (written from its callers). */
internal interface AppStateListener {
    fun onAppForeground()

    fun onAppBackground()
}
