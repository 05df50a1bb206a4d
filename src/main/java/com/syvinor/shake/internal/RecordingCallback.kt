package com.syvinor.shake.internal

/** Answers once when a screen recording stops: the video's path, or null when none was made. */
internal interface RecordingCallback {
    fun onResult(result: String?)
}
