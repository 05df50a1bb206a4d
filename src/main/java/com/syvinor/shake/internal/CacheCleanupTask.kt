package com.syvinor.shake.internal

import com.syvinor.shake.LogLevel
import java.io.File

/**
 * The kit's own log in its cache directory (written from its callers): ShakeLogger hands every
 * line here; the file is started over once it passes [MAX_SIZE], so the cache never fills with it.
 */
internal class CacheCleanupTask(
    private val cacheDir: File,
    private val fileUtils: FileUtils,
) {
    private val logFile = File(cacheDir, "shake_sdk_log.txt")

    @Synchronized
    fun log(level: LogLevel, message: String) {
        try {
            if (logFile.length() > MAX_SIZE) {
                fileUtils.deleteRecursively(logFile, false)
            }
            fileUtils.appendText("${fileUtils.now()} ${level.name} $message\n", logFile)
        } catch (e: Exception) {
            // The kit's log never breaks the caller.
        }
    }

    private companion object {
        const val MAX_SIZE = 512 * 1024L
    }
}
