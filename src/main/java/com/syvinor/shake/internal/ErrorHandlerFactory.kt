package com.syvinor.shake.internal

import android.app.Application

/**
 * The handler of uncaught exceptions that was in place before the kit's (written from its
 * callers), so the kit's handler hands each crash on to it.
 */
internal class ErrorHandlerFactory(private val application: Application) {
    fun previousHandler(): Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
}
