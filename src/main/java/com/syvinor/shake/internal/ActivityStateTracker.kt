package com.syvinor.shake.internal

import android.app.Application
import java.io.File

/**
 * Writes the lines of a detail screen (each label, then its text) to a log file the user can share
 * (written from its caller).
 */
internal class ActivityStateTracker(
    private val application: Application,
    private val fileUtils: FileUtils2,
) {

    class SaveLogParams(val filePath: String, val data: List<TextWithId>)

    fun send(params: SaveLogParams) {
        val lines = params.data.flatMap { listOf(application.getString(it.id), it.text, "") }
        fileUtils.writeLines(lines, File(params.filePath))
    }
}
