package com.syvinor.shake.internal

import android.util.Log
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import java.io.File

internal class ActivityHistoryLogWriter(
    private val logWriter: FileUtils,
) : UseCase<ActivityHistoryLogWriter.Params, Unit>() {

    override fun invoke(params: Params?) {
        try {
            val filePath = params?.filePath ?: ""
            val data = params?.data ?: ArrayList()
            val log = data.formatActivityHistoryLog()

            val file = File(filePath)
            logWriter.writeText(log, file)
        } catch (e: Exception) {
            Log.d("Shake", "Failed to write activity history log", e)
        }
    }

    data class Params(val filePath: String, val data: List<ActivityHistoryEvent>)

    private fun List<ActivityHistoryEvent>.formatActivityHistoryLog(): String {
        var text = first().format() + "\n"
        /**
         * The first event starts the text and reduce adds each later one. An empty list makes
         * first() throw, which the catch below turns into a log line, so nothing is written.
         */
        this.reduce { prev, event ->
            if (prev.activityHistoryEventType != event.activityHistoryEventType) {
                // A blank line separates runs of events whose type differs from the one before.
                text += "\n"
            }

            text += event.format() + "\n"
            event
        }

        return text
    }
}
