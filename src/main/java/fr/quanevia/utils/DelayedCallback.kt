/*
 * Runs a listener once on the main thread after a fixed delay, and can be restarted or cancelled
 * before it fires.
 */
package fr.quanevia.utils

import android.os.Handler
import android.os.Looper

class DelayedCallback(
    private val delayMillis: Int,
    private val listener: OnTimeoutListener
) {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { listener.onTimeout() }

    fun start() {
        // Removing the pending runnable first means repeated starts never queue a second timeout,
        // so only the latest start fires.
        this.cancel()
        this.schedule()
    }

    private fun schedule() {
        this.handler.postDelayed(this.runnable, this.delayMillis.toLong())
    }

    fun cancel() {
        this.handler.removeCallbacks(this.runnable)
    }

    fun interface OnTimeoutListener {
        fun onTimeout()
    }
}
