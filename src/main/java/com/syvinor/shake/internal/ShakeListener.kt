package com.syvinor.shake.internal

/** Told when the app's session closes because the Shake screen opens (written from its callers). */
internal interface ShakeListener {
    fun onShakeClosed()
}
