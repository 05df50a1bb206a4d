package com.syvinor.shake.internal

import android.app.Activity
import android.content.Intent

/** The user's answer to the screen-capture request (written from its callers). */
internal class ScreenRecordingPermission(private val resultCode: Int, private val data: Intent?) {
    fun isGranted(): Boolean = resultCode == Activity.RESULT_OK && data != null

    fun getResultCode(): Int = resultCode

    fun getData(): Intent? = data
}
