package com.syvinor.shake.internal

import android.content.Context
import java.io.File

/** The kit's folders in the app's cache (written from its callers). */
internal object CacheDirectoryProvider {
    @JvmStatic
    fun getCacheDir(context: Context): File = File(context.cacheDir, "shake").apply { mkdirs() }

    /** Crash reports kept until the next start sends them. */
    @JvmStatic
    fun getCrashReportsDir(context: Context): File = File(getCacheDir(context), "crash_reports").apply { mkdirs() }
}
