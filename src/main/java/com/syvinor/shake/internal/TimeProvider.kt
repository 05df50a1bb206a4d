package com.syvinor.shake.internal

import java.io.File
import java.io.Serializable

/**
 * One folder of screen recordings (written from its callers: the in-app and the automatic one);
 * each recording is named by the time it starts, so the newest is the last by name.
 */
internal class TimeProvider(private val directory: File) : Serializable {

    fun newVideoPath(): String {
        directory.mkdirs()
        return File(directory, "recording_${System.currentTimeMillis()}.mp4").absolutePath
    }

    fun latestVideoPath(): String? = directory.listFiles()?.filter { it.isFile }?.maxByOrNull { it.name }?.absolutePath

    fun clear() {
        FileUtils.deleteRecursively(directory, true)
    }
}
