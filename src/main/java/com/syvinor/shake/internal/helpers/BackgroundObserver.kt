package com.syvinor.shake.internal.helpers

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.syvinor.shake.internal.AppStateListener

/**
 * Tells its listeners when the whole app comes to the foreground or goes to the background, from
 * the process lifecycle (written from its callers). start may be called from any thread.
 */
internal class BackgroundObserver : DefaultLifecycleObserver {
    private val listeners = mutableListOf<AppStateListener>()
    private var started = false

    fun setListener(listener: AppStateListener) {
        listeners.clear()
        listeners.add(listener)
    }

    fun addListener(listener: AppStateListener) {
        listeners.add(listener)
    }

    fun start() {
        Handler(Looper.getMainLooper()).post {
            if (!started) {
                started = true
                ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        listeners.toList().forEach { it.onAppForeground() }
    }

    override fun onStop(owner: LifecycleOwner) {
        listeners.toList().forEach { it.onAppBackground() }
    }
}
