package com.syvinor.shake

/** Told when the user closes the kit's screen (written from its caller, ShakeActivity). */
fun interface ShakeDismissListener {
    fun onShakeDismiss()
}
