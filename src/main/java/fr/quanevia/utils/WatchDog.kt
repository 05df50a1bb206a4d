/*
 * Calls listener.triggered once after the given number of seconds unless it is reset or stopped
 * first. reset cancels any pending run and rearms it, e.g. 5 seconds posts after 5000 ms.
 */
package fr.quanevia.utils

import android.os.Handler

class WatchDog(private val seconds: Int, val listener: WatchDogListener) {

    private val handler: Handler = Handler()
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            listener.triggered()
        }
    }

    private fun start() {
        handler.postDelayed(runnable, (seconds * 1000).toLong())
    }

    fun reset() {
        stop()
        start()
    }

    fun stop() {
        handler.removeCallbacks(runnable)
    }

    interface WatchDogListener {
        fun triggered()
    }
}
