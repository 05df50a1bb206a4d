package com.syvinor.shake

/** Told when the Shake screen opens (ShakeGlobalReportConfiguration.shakeOpenListener). */
fun interface ShakeOpenListener {
    fun onShakeOpen()
}
