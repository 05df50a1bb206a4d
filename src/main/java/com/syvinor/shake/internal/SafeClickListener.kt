/*
 * Click listener that drops clicks arriving within debounceInterval milliseconds of the last
 * accepted one.
 */
package com.syvinor.shake.internal

import android.os.SystemClock
import android.view.View

internal class SafeClickListener(
    private var debounceInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // With the default 1000 ms, a click at 1500 after one accepted at 1000 is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceInterval) {
            // Prevent double-click
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
